/*
 * Shows an outgoing-call dialog: once it is shown and bound, it places a call, plays a local tip
 * sound and a ring animation, and reacts to call-state broadcasts through CalloutStateReceiver.
 * The call starts from whichever comes last, CalloutShowListener.onShow or onServiceBound, since
 * both call makeCall and makeCall does nothing while service is null. Cancel, hang-up and a second
 * back press terminate the call. dismiss can also come from a delayed MSG_DISMISS; it unregisters
 * the receiver and releases the tip player before the base class unbinds.
 */
package com.valtalin.dphone.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.valtalin.dphone.protocol.CallState;
import com.valtalin.dphone.util.SpeakerRingtone;
import com.valtalin.dphone.services.DPhoneService;
import com.bratelio.vanke.sunan.mobile.R;

public class CalloutDialog extends BaseServiceDialog implements Handler.Callback,
		View.OnClickListener {

	protected static final String TAG = CalloutDialog.class.getSimpleName();
	/**
	 * CalloutStateReceiver posts this with a delay when the remote side goes idle with a note, so
	 * the busy tip is visible before the dialog closes.
	 */
	static final int MSG_DISMISS = 0x02;
	/**
	 * Last local call state read from the service broadcast; CalloutStateReceiver acts on remote
	 * INCALL only while this is CALLINGOUT.
	 */
	protected CallState localState;
	ViewFlipper flipper = null;
	private View cancelView;
	private View hangupView;
	/**
	 * Set by the first back press; the next back press terminates the call.
	 */
	private boolean backPressed = false;
	TextView titleText;
	private ImageView ringImage;
	/**
	 * Bound to the thread that constructs the dialog; MSG_DISMISS is delivered to handleMessage on
	 * that thread.
	 */
	Handler handler = new Handler(this);
	LocalBroadcastManager localBroadcastManager = null;
	AnimationDrawable ringAnimation = null;
	SpeakerRingtone ringtonePlayer = null;

	final void makeCall() {
		// Before the bind completes this does nothing; onServiceBound calls it again once the
		// service arrives.
		if (service != null) {
			service.makeCall(null);
		}
	}

	private BroadcastReceiver stateReceiver = new CalloutStateReceiver(this);

	@Override
	protected void connectService() {
		super.connectService();
	}

	/**
	 * The bind is asynchronous and usually completes after the dialog is shown, when onShow found
	 * no service to call out with: the call goes out now. A second makeCall while calling out
	 * sends nothing.
	 */
	@Override
	protected void onServiceBound() {
		if (isShowing()) {
			makeCall();
		}
	}

	public CalloutDialog(Context context) {
		super(context, R.style.NoTitleDialog);
	}

	@Override
	public void dismiss() {
		// Removing a pending MSG_DISMISS keeps a delayed close from running dismiss a second time
		// after this one.
		handler.removeMessages(MSG_DISMISS);
		// Pairs with the registration in onCreate.
		getContext().unregisterReceiver(stateReceiver);
		if (ringtonePlayer != null) {
			if (ringtonePlayer.isPlaying()) {
				ringtonePlayer.stop();
			}
			// The player is released and cleared, so the null check makes any later dismiss skip
			// it.
			ringtonePlayer.release();
			ringtonePlayer = null;
		}
		super.dismiss();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_DISMISS:
			dismiss();
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well, which does nothing for
		// a plain Handler.
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_cancel) {
			if (service != null) {
				service.terminateCall(null);
			}
			dismiss();
		} else if (v.getId() == R.id.txt_hangup) {
			if (service != null) {
				service.terminateCall(null);
			}
			dismiss();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_callout);
		ringImage = (ImageView) findViewById(R.id.img_ring);
		titleText = (TextView) findViewById(R.id.txt_title);
		ringAnimation = (AnimationDrawable) ringImage.getBackground();
		localBroadcastManager = LocalBroadcastManager.getInstance(getContext()
				.getApplicationContext());
		IntentFilter filter = new IntentFilter(
				DPhoneService.ACTION_DPHONE_STATE_CHANGED);
		getContext().registerReceiver(stateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		flipper = (ViewFlipper) findViewById(R.id.bottom_flipper);
		cancelView = findViewById(R.id.btn_cancel);
		hangupView = findViewById(R.id.txt_hangup);
		cancelView.setOnClickListener(this);
		hangupView.setOnClickListener(this);
		// Builds an android.resource URI for the raw tip sound in this package, so SpeakerRingtone
		// can open it like any other URI.
		Uri ringtoneUri = Uri.parse("android.resource://"
				+ getContext().getPackageName() + "/" + R.raw.tip);
		ringtonePlayer = SpeakerRingtone.createWithUri(getContext(),
				ringtoneUri);
		// The show listener uses ringAnimation and ringtonePlayer, so both must be set up here
		// before the first show.
		setOnShowListener(new CalloutShowListener(this));
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean dealed = true;
		// A first back press only shows a toast; after that a back press terminates the call and
		// then falls through to the default key handling, as do all other keys.
		if (keyCode == KeyEvent.KEYCODE_BACK && !backPressed) {
			Toast.makeText(getContext(), "再后退一次，自动挂断通话", Toast.LENGTH_SHORT)
					.show();
			backPressed = true;
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK && service != null) {
				service.terminateCall(null);
			}
			dealed = super.onKeyDown(keyCode, event);
		}
		return dealed;
	}
}
