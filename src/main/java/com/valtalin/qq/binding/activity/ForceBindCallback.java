/*
 * Handles the reply to a QQ bind request, both normal and forced. Success shows a toast and
 * reloads the user through relogin, after which RefreshUserCallback closes the screen. Code 10018
 * switches the screen from the password form to the bind button, whose ForceBindClickListener
 * retries with forcing turned on.
 */
package com.valtalin.qq.binding.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.config.ApiConstants;

class ForceBindCallback implements NetCallbackService
{
	final QQbundlingActivity activity;
	
	ForceBindCallback( final QQbundlingActivity _activity )
	{
		activity = _activity;
	}
	
	public void onNetResult(final ResultInfo resultInfo)
	{
		final int code = resultInfo.getCode();
		activity.dismissProgress();
		switch( code )
		{
			case ApiConstants.CODE_SUCCESS:
			{
				activity.showWarningToast("绑定成功");
				activity.progressDialog = ProgressDialog.show(activity, "提示", "正在刷新用户信息...");
				// Relogin refreshes the cached user; the new callback keeps this instance only to
				// reach the activity.
				activity.userService.reloginUser(
						activity.userService.getUser(), 
						new RefreshUserCallback( this ));
				break;
			}
			case 10018:
			{
				// Hides the password form and verify button so only the binding layout and its
				// button remain.
				activity.passwordLayout.setVisibility(View.GONE);
				activity.verifyButton.setVisibility(View.INVISIBLE);
				activity.bindingLayout.setVisibility(View.VISIBLE);
				activity.bindButton.setVisibility(View.VISIBLE);
				// The listener is replaced on each 10018 reply, and each click sends a new forced
				// request with its own callback.
				activity.bindButton.setOnClickListener(new ForceBindClickListener( this ));
				break;
			}
			default:
			{
				break;
			}
		}
			
	}
}
