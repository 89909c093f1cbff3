/*
 * Reacts to a change in the security mode radio group. Enabling sends a set-status request with
 * value 1, the user's alias and user id over the middleware client, lets SecurityRequestCallback
 * handle the reply and records the change in the usage tracker. Disabling first shows a
 * confirmation dialog; its confirm button, SecurityRequestListener, carries the user, and its
 * cancel button uses CancelDialogListener.
 */
package com.valtalin.security;

import android.util.Log;
import android.widget.RadioGroup;

import com.valtalin.security.helper.RequestBuilder;
import com.valtalin.security.helper.SecurityUserHelper;
import com.valtalin.security.callback.ResponseDispatcher;
import com.valtalin.security.params.MessageParams;
import com.valtalin.security.params.RequestParams;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.user.service.User;
import com.telvorix.user.service.UserService;
import com.telvorix.vlink.service.UserBeanService;
import com.bratelio.vanke.sunan.mobile.R;

import org.json.JSONException;
import org.json.JSONObject;

	class SecurityModeListener implements RadioGroup.OnCheckedChangeListener
	{
		final AppSecurityActivity activity;
		
		SecurityModeListener( final AppSecurityActivity _activity )
		{
			activity = _activity;
		}
		
		public void onCheckedChanged(RadioGroup group, int checkedId) 
		{
			// Any open popup is dismissed before the change is handled.
			if( activity.popupWindow != null )
			{
				activity.popupWindow.dismiss();
			}
			
			SecurityUserHelper.getUserId(activity.getApplicationContext());

			final UserBeanService userService = ( UserBeanService ) activity.getService(ServiceManager.userBeanService);
			
			// The alias sent with the enable request comes from this user.
			final User user = (( UserService ) activity.getService(ServiceManager.userService)).getUser();
			
				if(checkedId == R.id.radio_enable_security)
				{
					Log.d("xe", "enable security");
					try {
						final String request = RequestBuilder.buildSetStatusRequest(activity.houseId, 1, user.getAlias(), SecurityUserHelper.getUserId(activity.getApplicationContext()));
						final JSONObject jsonObject = RequestParams.buildParams("ccu", activity.houseId);
						JSONObject paramsObject = MessageParams.buildMessageWithExtras(jsonObject, false, request, AppSecurityActivity.pathParams);
						// The 1 given to SecurityRequestCallback matches the status value put in
						// the request.
						activity.middlewareService.getClient().sendRequest(paramsObject, new ResponseDispatcher(new SecurityRequestCallback( activity, activity.getApplicationContext(), 1)));
						// Called only after the request is sent; a build exception skips it.
						activity.usageTracker.enable();
					} catch(IllegalArgumentException e1) {
						e1.printStackTrace();
					}catch (JSONException e) {
						e.printStackTrace();
					}
				}
				else if(checkedId == R.id.radio_disable_security)
				{
					// Disabling needs confirmation, so no request is sent until the confirm button
					// is pressed.
					final CommonDialog commonDialog = new CommonDialog(activity);			
					commonDialog.setContentView(R.layout.se_dialog_content);
					commonDialog.setButtonTwo("确定", new SecurityRequestListener( this, user ));
					// Touching outside the dialog does not close it, so the user must pick one of
					// the two buttons.
					commonDialog.setCanceledOnTouchOutside(false);
					commonDialog.setButtonOne("取消", new CancelDialogListener( this ));
					commonDialog.show();	
					
				}
			}
	}
