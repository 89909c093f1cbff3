/*
 * Handles the reply to the merchant-owner lookup started by the order form's submit button. It
 * first closes the progress dialog that OrderableShopActivity stored in its dialog field. On
 * success it parses the result's extra as JSON into a UserBean, then opens ChatActivity with that
 * user and the prepared order text, and closes the form. Any other result code shows a retry toast
 * instead.
 */
package com.valtalin.commerce.ui.activity;

import android.os.Bundle;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.config.ApiConstants;
import com.telvorix.vlink.activity.ChatActivity;
import com.telvorix.vlink.bean.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

class CartInfoCallback implements NetCallbackService {

	final OrderableShopActivity activity;
	/**
	 * The order summary built from the form fields; it is passed on to the chat screen under the
	 * "MSG" key.
	 */
	final String message;
	
	CartInfoCallback( OrderableShopActivity activity,String message) {
		this.activity = activity;
		this.message = message;
	}
	
	@Override
	public void onNetResult(ResultInfo resultInfo) {
		// Dismissing before the switch clears the dialog on every outcome; nulling the field
		// avoids dismissing the same dialog twice.
		if(activity.dialog!=null)
		{
			activity.dialog.dismiss();
			activity.dialog = null;
		}
		switch(resultInfo.getCode())
		{
		case ApiConstants.CODE_SUCCESS:
			try
			{
				
				JSONObject obj = new JSONObject(resultInfo.getExtra());
				UserBean  bean = UserBean.fromJson(obj);
				Bundle bundle = new Bundle();
				// The keys "USERBEAN" and "MSG" must match what ChatActivity reads from its
				// extras.
				bundle.putParcelable("USERBEAN", bean);
				bundle.putString("MSG", message);
				activity.openActivity(ChatActivity.class, bundle);
				// The form is finished only after the chat screen has been started, so a
				// successful lookup replaces the form with the chat.
				activity.finish();
				
			}
			catch(JSONException e)
			{
				// A parse failure is only logged; no toast is shown and the form stays open with
				// the dialog already closed.
				e.printStackTrace();
			}
			
			break;
		default:
			activity.showInfoToast("获取掌柜信息失败,请稍后重试");
		}
	}

}
