/*
 * Confirm handler of the mobile invite dialog. It checks the typed number and shows any error in
 * the dialog's hint view. For a valid number it starts a user lookup by mobile, and
 * InviteQueryCallback turns the result into an add-member confirmation. The dialog stays open
 * throughout.
 */
package com.telvorix.family.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telvorix.base.widget.ClearEditText;
import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.MessageDialog;
import com.telvorix.util.PhoneValidator;
import com.telvorix.vlink.bean.UserBean;
import com.valtalin.dialog.DialogUtil;

class InviteDialogListener implements DialogClickListener {

	final FamilyActivity activity;
	
	final ClearEditText nameText;
	
	final TextView hintView;

	InviteDialogListener(FamilyActivity familyActivity, ClearEditText nameText, TextView hintView) {
		activity = familyActivity;
		this.nameText=nameText;
		this.hintView = hintView;
	}

	@Override
	public void onCancel(MessageDialog dialog1) {
		dialog1.dismiss();
	}

	@Override
	public void onConfirm(MessageDialog dialog) {
		String number = nameText.getText().toString();
		// Empty input and malformed numbers get different hints. Neither case disables the button
		// or closes the dialog.
		if (TextUtils.isEmpty(number)) {
			hintView.setText("请输入您家人注册时使用的手机号");
			hintView.setVisibility(View.VISIBLE);
		} else if (!PhoneValidator.isMobileNumber(number)) {
			hintView.setText("请输入正确的手机号");
			hintView.setVisibility(View.VISIBLE);
		} else {
			UserBean userBean = new UserBean();
			userBean.setMobile(number);
			// Confirm is made unclickable during the lookup; InviteQueryCallback makes it
			// clickable again on every outcome.
			dialog.getConfirmButton().setClickable(false);
			activity.loadingDialog = DialogUtil.showProgressDialog(activity, null, "正在邀请...");
			activity.userBeanService.fetchUserByMobile(userBean, new InviteQueryCallback(this, dialog));
		}

	}
}
