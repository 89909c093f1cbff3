/*
 * Receives the QQ profile and decides whether to bind. It reads the openId from the QQ token and
 * compares it with the one stored on the user: a match ends the flow with a notice, otherwise the
 * nickname is taken from the profile JSON and a non-forced bind is sent, with ForceBindCallback
 * handling the reply.
 */
package com.valtalin.qq.binding.activity;

import android.util.Log;

import com.valtalin.dialog.DialogUtil;
import com.telvorix.user.service.User;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoListener implements IUiListener 
{
    final QQbundlingActivity activity;

    public UserInfoListener( final QQbundlingActivity _activity )
    {
    	activity = _activity;
    }
    
	public void onError(UiError error)
    {
    	// Same effect as dismissProgress, written out inline.
    	if( activity.progressDialog != null )
		{
    		activity.progressDialog.dismiss();
    		activity.progressDialog = null;
		}
    	activity.showInfoToast("获取用户信息失败");
    }

	public void onComplete(Object response)
    {
		activity.dismissProgress();
    	activity.progressDialog = DialogUtil.showProgressDialog(activity, null, "正在绑定...");
		// Stored on the activity so a later forced bind sends the same openId.
		activity.openId = activity.qqApi.getQQToken().getOpenId();
		User user = activity.userService.getUser(); 
		final String openId = user.getOpenId();
		Log.e(QQbundlingActivity.logTag, "*****" + activity.openId + "*****" + openId);
		 // A null openId on the user does not match, so binding goes ahead.
		 if( activity.openId.equals( openId ))
		{
			activity.showInfoToast("已绑定当前QQ，无需再绑定");
			activity.dismissProgress();
		}
		else
		{
	        try
	        {
	        	// A profile without a nickname field throws JSONException, which stops before any
	        	// bind request.
	        	activity.nickname = ((JSONObject) response).getString("nickname");
	        }
	        catch(JSONException e)
	        {
	        	e.printStackTrace();
	        	if( activity.progressDialog != null )
	        	{
	        		activity.progressDialog.dismiss();
	        		activity.progressDialog = null;
	        	}
	        	activity.showInfoToast("获取用户信息失败");
	        	return;
	        }
			activity.userService.bindQqAccount( 
					activity.openId, 
					activity.nickname, 
					false/*isForceBinding*/, 
					new ForceBindCallback( activity ));
		}
    }

    public void  onCancel()
    {
    	//On cancel
    }
}
