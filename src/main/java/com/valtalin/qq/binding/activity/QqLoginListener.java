/*
 * Receives the QQ login outcome. Cancel and error close the dialog and show a toast; completion
 * replaces the dialog and requests the QQ user profile, handing the result to UserInfoListener.
 */
package com.valtalin.qq.binding.activity;

import com.valtalin.dialog.DialogUtil;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqLoginListener implements IUiListener
{
	final QQbundlingActivity activity;
	
	QqLoginListener( final QQbundlingActivity _activity )
	{
		activity = _activity;
	}
	
	public void onCancel() 
	{
		activity.dismissProgress();
		activity.showErrorToast("取消授权");
	}
	
	public void onError( final UiError error )
	{
		activity.dismissProgress();
		activity.showInfoToast("登录失败，请重新登录");
	}
	
	public void onComplete( final Object response ) 
	{
		// Casts the SDK response to JSONObject; onLoginSuccess doesn't read it afterwards.
		onLoginSuccess((JSONObject)response);
	}
	
	protected void onLoginSuccess( JSONObject object )
	{
		activity.dismissProgress();
		activity.progressDialog = DialogUtil.showProgressDialog(activity, null, "正在获取QQ信息...");
		// The profile request uses the token held by qqApi, which is where UserInfoListener reads
		// the openId.
		activity.userInfo = new UserInfo( activity, activity.qqApi.getQQToken() );
		activity.userInfo.getUserInfo(new UserInfoListener( activity ));
	}
}
