/*
 * Runs as an activity styled as a dialog for an incoming call tied to the lobby intercom target,
 * with a realtime playback view. onCreate wakes the screen, sizes the window, starts binding the
 * phone service through UnitServiceConnection, registers for state broadcasts and starts ringing.
 * Accept sends acceptCall with an AcceptCallback and advances the bottom flipper; hang-up,
 * open-door, deny, cancel and the key press after a first back press end the call and finish.
 * Playback follows the lifecycle, starting in onResume and stopping in onPause. onDestroy undoes
 * the bind, receiver, speakerphone and ringtone set up in onCreate.
 */
package com.valtalin.dphone.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import com.valtalin.dphone.intercom.IntercomManager;
import com.valtalin.dphone.intercom.IntercomControl;
import com.valtalin.dphone.util.RingtonePlayer;
import com.valtalin.dphone.services.DPhoneService;
import com.valtalin.dphone.services.PhoneService;
import com.valtalin.dphone.view.DPhoneRealTimeTextureView;
import com.valtalin.dphone.view.DPhoneRealtimeView;
import com.valtalin.surveillance.utils.UserUtils;
import com.valtalin.surveillance.view.AnimationController;
import com.bratelio.vanke.sunan.mobile.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class UnitMachineCallInActivityDialog extends Activity implements
        View.OnClickListener {

    protected static final String TAG = UnitMachineCallInActivityDialog.class
            .getSimpleName();

    protected TextView titleText;
    protected ViewFlipper bottomFlipper;
    View acceptButton;
    private View denyButton, cancelButton;

    /**
     * Created by startRingtone the first time it is needed and released in onDestroy.
     */
    private RingtonePlayer ringtone = null;

    /**
     * Null until UnitServiceConnection delivers the service; every use here is null-checked
     * because the bind is asynchronous.
     */
    protected PhoneService phoneService;

    protected ServiceConnection serviceConnection = new UnitServiceConnection(this);

    protected static final int FLAG_ZERO = 0;
    protected static final int FLAG_ONE = 1;
    protected static final int FLAG_TWO = 2;

    Handler handler = new Handler();


    private RelativeLayout realtimeContainer;
    private ViewSwitcher contentSwitcher;
    private View hangupView;
    private View opendoorView;
    private AnimationController realtimeView;
    private AudioManager audioManager;
    /**
     * One shared runnable that re-enables the accept button when posted to handler.
     */
    final Runnable enableRunnable = new EnableButtonRunnable(this);

    private void startRingtone() {
        if (ringtone == null) {
            ringtone = RingtonePlayer.create(this);
        }
        // Stopping first means a repeated call restarts the sound with a fresh play.
        stopRingtone();
        ringtone.play();
    }

    final void stopRingtone() {
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }

    private BroadcastReceiver stateReceiver = new DeviceStateReceiver(this);

    protected void showLobbyState() {
        titleText.setText(R.string.tip_talking_with_unit_machine);
        bottomFlipper.showNext();
        // Answers the intercom for the lobby target under the current user's name.
        IntercomManager.get(UserUtils.getUserName(UnitMachineCallInActivityDialog.this)).answer(IntercomControl.LOBBY_TARGET);
    }


    protected void hangUp() {
        if (phoneService != null) {
            // Accept then terminate, both without callbacks; their results are ignored and the
            // activity finishes even with no service bound.
            phoneService.acceptCall(null);
            phoneService.terminateCall(null);
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txt_hangup) {
            if (phoneService != null) {
                phoneService.terminateCall(null);
            }
            // finish leads to onDestroy, which releases everything set up in onCreate.
            finish();
        } else if (view.getId() == R.id.txt_opendoor) {
            // The service is asked to open the door and end the call, and the intercom unlock for
            // the lobby target follows; the unlock is sent even when no service is bound.
            if (phoneService != null) {
                phoneService.openDoor(null);
            }
            if (phoneService != null) {
                phoneService.terminateCall(null);
            }
            IntercomManager.get(UserUtils.getUserName(this)).unlock(IntercomControl.LOBBY_TARGET);
            finish();
        } else if (view.getId() == R.id.button_accept) {
            if (phoneService != null) {
                // Stays disabled while the accept request is pending; the flipper advances before
                // the result arrives.
                acceptButton.setEnabled(false);
                phoneService.acceptCall(new AcceptCallback(this));
                bottomFlipper.showNext();
            }
        } else if (view.getId() == R.id.button_deny
                || view.getId() == R.id.btn_cancel) {
            hangUp();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags wake the screen and show the activity over the lock screen for as long as
        // this window exists.
        getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.layout_dialog_security_callin);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: a 1080 by 1920 screen gives an 864 by 1152 window, unlike the 90% by 50% used
        // by the callout and security dialogs.
        params.width = (int) (0.8 * metrics.widthPixels);
        params.height = (int) (0.6 * metrics.heightPixels);
        getWindow().setAttributes(params);
        acceptButton = findViewById(R.id.button_accept);
        denyButton = findViewById(R.id.button_deny);
        cancelButton = findViewById(R.id.btn_cancel);

        titleText = (TextView) findViewById(R.id.txt_title);
        bottomFlipper = (ViewFlipper) findViewById(R.id.bottom_flipper);
        cancelButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
        denyButton.setOnClickListener(this);
        titleText.setText(R.string.tip_unit_machine_callin);
        contentSwitcher = (ViewSwitcher) findViewById(R.id.content_switcher);
        realtimeContainer = (RelativeLayout) findViewById(R.id.realtime_container);
        hangupView = findViewById(R.id.txt_hangup);
        opendoorView = findViewById(R.id.txt_opendoor);
        // The texture-based view is used from Ice Cream Sandwich on and DPhoneRealtimeView below
        // it; both are handled through the AnimationController type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            realtimeView = new DPhoneRealTimeTextureView(this);
        } else {
            realtimeView = new DPhoneRealtimeView(this);
        }
        // The cast requires each realtime implementation to be a View.
        realtimeContainer.addView((View) realtimeView);
        hangupView.setOnClickListener(this);
        opendoorView.setOnClickListener(this);
        // Binding is asynchronous, so phoneService stays null for a while after onCreate returns.
        bindService(new Intent(this, DPhoneService.class), serviceConnection, BIND_AUTO_CREATE);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(true);
        contentSwitcher.setDisplayedChild(1);
        IntentFilter filter = new IntentFilter(DPhoneService.ACTION_DPHONE_STATE_CHANGED);
        // Priority 50 places this receiver among other receivers of the same action when the
        // broadcast is ordered.
        filter.setPriority(50);
        // Not exported, so other apps cannot deliver broadcasts to this receiver.
        registerReceiver(stateReceiver, filter, RECEIVER_NOT_EXPORTED);
        startRingtone();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("DPhoneService", "onDestroy . " + System.currentTimeMillis());
        // Playback is stopped once more on destroy, and the time stopPlayback takes is logged in
        // milliseconds.
        if (realtimeView != null) {
            long start = System.currentTimeMillis();
            realtimeView.stopPlayback();
            Log.d("DPhoneService", "stop player . " + (System.currentTimeMillis() - start));
        }
        unregisterReceiver(stateReceiver);
        // Unbinds without a check, matching the bind that onCreate always requests.
        unbindService(serviceConnection);
        audioManager.setSpeakerphoneOn(false);
        stopRingtone();
        if (ringtone != null) {
            ringtone.release();
            ringtone = null;
        }
    }

    /**
     * Set by the first back press; once true, every key press goes to hangUp.
     */
    private boolean hangupPending = false;

    // The first back press only warns; the next key press hangs up.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean dealed = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && !hangupPending) {
            Toast.makeText(UnitMachineCallInActivityDialog.this, "再后退一次，自动挂断通话", Toast.LENGTH_SHORT).show();
            hangupPending = true;
        } else if (hangupPending) {
            hangUp();
        } else {
            dealed = super.onKeyDown(keyCode, event);
        }
        return dealed;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback runs only while the activity is resumed; onResume starts it again if it is
        // stopped.
        if (realtimeView != null) {
            realtimeView.stopPlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // realtimeView is assigned on both branches in onCreate, which always runs before
        // onResume.
        if (!realtimeView.isPlaying()) {
            realtimeView.startPlayback();
        }
    }
}
