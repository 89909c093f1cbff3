/*
 * On click, shows a progress dialog and sends a forced QQ bind using the openId and nickname
 * UserInfoListener stored on the activity; ForceBindCallback dismisses the dialog when the reply
 * arrives.
 */
package com.valtalin.qq.binding.activity;

import android.view.View;

import com.valtalin.dialog.DialogUtil;

class ForceBindClickListener implements View.OnClickListener
{
	final ForceBindCallback callback;
	
	ForceBindClickListener( final ForceBindCallback _callback )
	{
		callback = _callback;
	}
	
	public void onClick( final View v ) 
	{
		callback.activity.progressDialog = DialogUtil.showProgressDialog(callback.activity, null, "正在强制绑定...");
		callback.activity.userService.bindQqAccount( 
				callback.activity.openId, 
				callback.activity.nickname, 
				true/*isForceBinding*/, 
				new ForceBindCallback( callback.activity ));
	}
}
