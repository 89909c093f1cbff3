/*
 * Handles the server reply to the password check started from QQbundlingActivity. On success it
 * opens a new progress dialog and starts QQ login; codes 10017 and 20003 show a toast and put
 * focus back on the password field.
 */
package com.valtalin.qq.binding.activity;

import android.app.ProgressDialog;
import android.content.Context;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.config.ApiConstants;

class BindResultCallback implements NetCallbackService
{
	final QQbundlingActivity activity;
	
	BindResultCallback( final QQbundlingActivity _activity )
	{
		activity = _activity;
	}
	
	public void onNetResult( final ResultInfo resultInfo )
	{
		final int code = resultInfo.getCode();
		// The verify dialog is closed before any branch, so each case starts with no dialog
		// showing.
		activity.dismissProgress();
		switch( code )
		{
			case ApiConstants.CODE_SUCCESS:
			{
				activity.progressDialog = ProgressDialog.show( activity, null,"正在获取QQ授权..."); 
				// Logs out first so login starts from a signed-out state; QqLoginListener receives
				// the outcome and dismisses the dialog opened above.
				activity.tencent.logout( (Context) activity );
				activity.tencent.login( activity, "all", new QqLoginListener( activity ));
				break;
			}
			// Below are some error cases
			case 10017:
			{
				activity.showInfoToast("请输入密码");
				// setSelected(true) marks the field; ClearButtonWatcher clears the mark on the
				// next edit.
				activity.passwordEdit.requestFocus();
				activity.passwordEdit.setSelected(true);
				break;
			}
			case 20003:
			{
				activity.showInfoToast("密码输入错误");
				activity.passwordEdit.requestFocus();
				activity.passwordEdit.setSelected(true);
				break;
			}
			// Any other code just closes the dialog, with no message.
			default:
			{
				break;
			}
		}
	}
}
