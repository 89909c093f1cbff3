/*
 * Handles the network reply to the customer-service account lookup started by ContactsBossView. It
 * first dismisses that view's progress dialog. On a success code it parses the reply's extra JSON
 * into a user bean and opens the chat screen with it. Any other code shows a toast.
 */
package com.valtalin.commerce.ui.view;

import android.os.Bundle;

import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.config.ApiConstants;
import com.telvorix.vlink.activity.ChatActivity;
import com.telvorix.vlink.bean.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

class BossInfoCallback implements NetCallbackService {
	final ContactsBossView owner;

	BossInfoCallback(ContactsBossView view) {
		this.owner = view;
	}

	@Override
	public void onNetResult(ResultInfo result) {
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
			owner.progressDialog = null;
		}
		// The cast requires the view to sit inside a BaseSecondaryActivity, whose methods open the
		// chat screen and show the toast.
		final BaseSecondaryActivity context = (BaseSecondaryActivity) owner
				.getContext();
		switch (result.getCode()) {
		case ApiConstants.CODE_SUCCESS:
			try {
				UserBean userBean = UserBean.fromJson(new JSONObject(result
						.getExtra()));
				Bundle bundle = new Bundle();
				bundle.putParcelable("USERBEAN", userBean);
				context.openActivity(ChatActivity.class, bundle);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			context.showInfoToast("查询客户信息失败，请稍后再次尝试");
			break;
		}
	}
}
