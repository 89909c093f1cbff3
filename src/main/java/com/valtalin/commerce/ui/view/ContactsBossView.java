/*
 * A variant of the calling button that looks up the merchant's boss account and opens an in-app
 * chat instead of dialing. bind keeps the parent's layout and styling, swaps the label and icon
 * through the overridden hooks, and records the boss identifier. A click shows a progress dialog
 * and keeps it in a package-visible field, so BossInfoCallback can dismiss it when the lookup
 * answers.
 */
package com.valtalin.commerce.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.valtalin.application.ControlApplication;
import com.valtalin.commerce.core.model.Merchant;
import com.valtalin.dialog.DialogUtil;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.user.service.UserService;
import com.telvorix.vlink.service.UserBeanService;
import com.bratelio.vanke.sunan.mobile.R;

public class ContactsBossView extends CallingPhoneView {
	private String bossId;
	Dialog progressDialog = null;

	public ContactsBossView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ContactsBossView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ContactsBossView(Context context) {
		super(context);
	}

	public ContactsBossView(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	@Override
	public void bind(Merchant merchant) {
		super.bind(merchant);
		// Read after super.bind, which has already inflated the layout with this class's label and
		// icon.
		bossId = merchant.getMerchantBoss();
	}

	@Override
	protected String getDisplayContent() {
		return "在线客服";
	}

	@Override
	protected Drawable getLeftDrawable() {
		return getResources().getDrawable(R.mipmap.cm_icon_vlink_logo);
	}

	@Override
	public void onClick(View v) {
		progressDialog = DialogUtil.showProgressDialog(getContext(), null,
				"正在查询客服信息...");
		ControlApplication app = (ControlApplication) getContext()
				.getApplicationContext();
		UserBeanService userBeanService = (UserBeanService) app
				.createService(ServiceManager.userBeanService);
		UserService uService = (UserService) app
				.createService(ServiceManager.userService);
		// The stored boss identifier is passed as the user name to look up.
		userBeanService.fetchUserByName(bossId, new BossInfoCallback(this));
	}
}
