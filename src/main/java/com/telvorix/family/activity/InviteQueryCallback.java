/*
 * Handles the result of looking up a user by mobile number. It closes any progress dialog first.
 * On code 10000 it parses the returned JSON into pendingUser and pendingMember and turns the same
 * dialog into a confirmation that shows a masked alias and the avatar, with
 * AddMemberDialogListener handling confirm. Any other code, or a JSON parse error, shows a
 * lookup-failure hint and makes confirm clickable again.
 */
package com.telvorix.family.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.base.widget.MessageDialog;
import com.telvorix.family.service.Member;
import com.telvorix.util.ImageUtil;
import com.telvorix.util.IconPathResolver;
import com.telvorix.util.LayoutUtils;
import com.telvorix.vlink.bean.UserBean;
import com.bratelio.vanke.sunan.mobile.R;

import org.json.JSONException;

class InviteQueryCallback implements NetCallbackService {
	final InviteDialogListener parent;
	final MessageDialog dialog;

	InviteQueryCallback(InviteDialogListener inviteDialogListener, MessageDialog messageDialog) {
		parent = inviteDialogListener;
		dialog = messageDialog;
	}

	@Override
	public void onNetResult(ResultInfo resultInfo) {
		if (parent.activity.loadingDialog != null) {
			parent.activity.loadingDialog.dismiss();
			parent.activity.loadingDialog = null;
		}
		if (resultInfo.getCode() == 10000) {
			// 查询到用户
			try {
				parent.activity.pendingUser = UserBean.fromJson(resultInfo.getExtra());
				parent.activity.pendingMember = Member.parseMemberJson(resultInfo.getExtra());
				View layout = LayoutUtils.inflateLayout(parent.activity, R.layout.pop_family_phone_add, null);
				TextView numberText = (TextView) layout.findViewById(R.id.textView1);
				ImageView avatar = (ImageView) layout.findViewById(R.id.imageView1);
				String alias = parent.activity.pendingMember.getAlias();
				// Only the alias's last character is shown, after five asterisks; for example,
				// alias "Lin" is shown as "*****n".
				numberText.setText("*****" + alias.charAt(alias.length() - 1));
				ImageUtil.displayImage(this.parent.activity, IconPathResolver.resolve(parent.activity.pendingMember.getAvatar()), avatar);

				dialog.setContentView(layout);
				dialog.setConfirmText("确认添加");
				dialog.getConfirmButton().setClickable(true);
				// Replacing the button listener makes the next confirm send the add request
				// instead of another lookup.
				dialog.setButtonListener(new AddMemberDialogListener(this));
			} catch (JSONException e) {
				e.printStackTrace();
				parent.hintView.setText("查找用户失败");
				parent.hintView.setVisibility(View.VISIBLE);
				dialog.getConfirmButton().setClickable(true);
			}
		} else {
			parent.hintView.setText("查找用户失败");
			parent.hintView.setVisibility(View.VISIBLE);
			dialog.getConfirmButton().setClickable(true);
		}
	}
}
