/*
 * Turns DPhoneService state broadcasts into UI: a remote CALLING state opens either a temporary
 * call-in activity or a security dialog kept in APPDPhoneService.callDialog, and a later state
 * other than a call this device answered dismisses that dialog.
 */
package com.valtalin.dphone.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.valtalin.dphone.dialog.SecurityCallinDialog;
import com.valtalin.dphone.dialog.UnitMachineCallInActivityDialog;
import com.valtalin.dphone.protocol.CallState;
import com.valtalin.dphone.protocol.PhoneMode;
import com.valtalin.dphone.services.DPhoneService;

class CallStateReceiver extends BroadcastReceiver
{

	final APPDPhoneService service;
	CallStateReceiver(APPDPhoneService service) {
		this.service = service;
    }
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		PhoneMode phoneMode;


		if (DPhoneService.ACTION_DPHONE_STATE_CHANGED.equals(action)) {
			//当前的状态
			String remoteStatus = intent
					.getStringExtra(DPhoneService.EXTRA_REMOTE_STATE);
			String localStatus = intent
					.getStringExtra(DPhoneService.EXTRA_LOCAL_STATE);

			// A missing or empty caller extra leaves phoneMode null, which the CALLING branch
			// treats like HA_MAIN and routes to the temporary activity.
			if (intent.hasExtra(DPhoneService.EXTRA_CALLER)) {
				String caller = intent.getStringExtra(DPhoneService.EXTRA_CALLER);
				if (!TextUtils.isEmpty(caller)) {
					phoneMode = PhoneMode.valueOf(caller);
				} else {
					phoneMode = null;
				}
			} else {
				phoneMode = null;
			}

			Log.d("ed", "remote " + remoteStatus + " local " + localStatus);
			// Both extras are enum names written by DPhoneService.updateCallState, so valueOf maps
			// them back; it throws on any other text.
			CallState remoteState = CallState.valueOf(remoteStatus);
			CallState localState = CallState.valueOf(localStatus);

			switch (remoteState) {
			case CALLING:
				// 如果当前已有业务对话框，则不再处理
				if (service.callDialog != null)
					return;


				// 判断来自于，如果是HA_MAIN ，universal，则拉起 临时对话框

				if (phoneMode == null || phoneMode == PhoneMode.HA_MAIN) {

					// 临时对话框
					Intent callinIntent = new Intent(service.getApplicationContext(), UnitMachineCallInActivityDialog.class);
					// Started from a Service context, not an activity, so the new-task flag is
					// required.
					callinIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					service.startActivity(callinIntent);

				} else {

					service.callDialog = new SecurityCallinDialog(service);
					service.callDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
					service.callDialog.show();
				}
				break;
			case INCALL:
				// If this device also accepted (local INCALL) the dialog stays; otherwise control
				// falls through to default, so remote INCALL with local IDLE dismisses it. Only
				// callDialog is closed here, never the temporary activity.
				if (localState == CallState.INCALL)
					return;
				// 其他情况，消除对话框
			default:
				if (service.callDialog != null) {
					service.callDialog.disconnectService();
					service.callDialog.dismiss();
					service.callDialog = null;
				}
				break;
			}
		}

	}
}
