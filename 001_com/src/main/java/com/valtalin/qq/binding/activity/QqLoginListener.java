package com.valtalin.qq.binding.activity;

import com.valtalin.dialog.DialogUtil;
import com.tencent.tauth.m;

import org.json.JSONObject;

class QqLoginListener implements com.tencent.tauth.b_2
{
	final QQbundlingActivity activity;
	
	QqLoginListener( final QQbundlingActivity _activity )
	{
		activity = _activity;
	}
	
	public void a() 
	{
		activity.onLoadFinished();
		activity.showErrorToast("取消授权");
	}
	
	public void a( final m error )
	{
		activity.onLoadFinished();
		activity.showInfoToast("登录失败，请重新登录");
	}
	
	public void a( final Object response ) 
	{
		onLoginSuccess((JSONObject)response);
	}
	
	protected void onLoginSuccess( JSONObject object )
	{
		activity.onLoadFinished();
		activity.progressDialog = DialogUtil.showProgressDialog(activity, null, "正在获取QQ信息...");
		activity.userInfo = new com.tencent.connect.a_2( activity, activity.qqApi.a() );
		activity.userInfo.a(new UserInfoListener( activity ));
	}
}
