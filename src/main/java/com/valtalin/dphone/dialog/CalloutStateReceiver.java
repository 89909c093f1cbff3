/*
 * Handles the service's state broadcasts for the callout dialog, reading the remote and local call
 * states and an optional note. A remote IDLE ends the call view: with a note it sends a local
 * broadcast asking for a busy tip and closes the dialog three seconds later, and without one it
 * closes at once. A remote INCALL while this side is still calling out starts the voice call,
 * stops the ring and switches to the talking view.
 */
package com.valtalin.dphone.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.valtalin.dphone.protocol.CallState;
import com.valtalin.dphone.protocol.PhoneMode;
import com.valtalin.dphone.services.DPhoneService;
import com.bratelio.vanke.sunan.mobile.R;

class CalloutStateReceiver extends BroadcastReceiver {

	final CalloutDialog dialog;

	CalloutStateReceiver(CalloutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if (DPhoneService.ACTION_DPHONE_STATE_CHANGED.equals(action)) {
			String remoteState = intent
					.getStringExtra(DPhoneService.EXTRA_REMOTE_STATE);
			String localState = intent
					.getStringExtra(DPhoneService.EXTRA_LOCAL_STATE);

			if (intent.hasExtra(DPhoneService.EXTRA_CALLER)) {
				String caller = intent.getStringExtra(DPhoneService.EXTRA_CALLER);
				if (!TextUtils.isEmpty(caller)) {
					PhoneMode mode = PhoneMode.valueOf(caller);
				}
			}
			String msg = "remote " + remoteState + " local " + localState;
			Log.d(CalloutDialog.TAG, msg);
			// Both state extras must name CallState constants; Enum.valueOf throws on null or
			// unknown text.
			CallState _remoteState = CallState.valueOf(remoteState);
			// Stored on the dialog so later broadcasts and the INCALL branch see the latest local
			// state.
			dialog.localState = CallState.valueOf(localState);
			String note = null;
			if (intent.hasExtra(DPhoneService.EXTRA_NOTE)) {
				note = intent.getStringExtra(DPhoneService.EXTRA_NOTE);
			}

			switch (_remoteState) {
				case IDLE:
					// The note's text is only logged; its presence alone picks the delayed close
					// with the fixed busy tip.
					if (note != null) {
						Intent tipIntent = new Intent("show_tip");
						tipIntent.putExtra("extra_tip",
								dialog.getContext().getResources()
										.getString(R.string.tip_manager_busy_now));
						dialog.localBroadcastManager.sendBroadcast(tipIntent);
						Log.d("e", "dialog : note " + note);
						// The 3000 ms delay gives the tip time to show; dismiss removes this
						// message if the dialog closes first.
						dialog.handler.sendEmptyMessageDelayed(CalloutDialog.MSG_DISMISS, 3000);
					} else {
						dialog.dismiss();
					}
					break;
				// the remote side answered our outgoing call
				case INCALL:
					if (dialog.localState == CallState.CALLINGOUT) {
						if (dialog.service != null) {
							dialog.service.startVoiceCall();
						}
						if (dialog.ringAnimation != null) {
							dialog.ringAnimation.stop();
						}
						if (dialog.ringtonePlayer.isPlaying()) {
							dialog.ringtonePlayer.stop();
						}
						// Switches the bottom flipper to its second child for the talking state.
						dialog.flipper.setDisplayedChild(1);
						dialog.titleText.setText(R.string.tip_talking_with_security);
					}
					break;

				case CALLINGOUT:
					if (dialog.localState == CallState.CALLINGOUT) {
					}
					break;
				default:
					break;
			}
		}
	}
}
