/*
 * Shows an incoming-call dialog for a call from security: while shown it rings and animates, and
 * the accept button sends acceptCall with a SecurityAcceptCallback. On success the callback moves
 * the view to talking and answers the management intercom target; on failure it re-enables the
 * accept button. Deny, cancel, hang-up and the key press after a first back press end the call and
 * dismiss. The dialog installs its own show listener and keeps any caller's listener in
 * showListener, which SecurityShowListener forwards to.
 */
package com.valtalin.dphone.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.valtalin.dphone.intercom.IntercomManager;
import com.valtalin.dphone.intercom.IntercomControl;
import com.valtalin.surveillance.utils.UserUtils;
import com.bratelio.vanke.sunan.mobile.R;

public class SecurityCallinDialog extends BaseServiceDialog implements View.OnClickListener {

    protected static final String TAG = SecurityCallinDialog.class.getSimpleName();

    protected TextView titleText;
    protected ViewFlipper bottomFlipper;
    View acceptButton;
    private View denyButton, cancelButton;

    private AnimationDrawable ringAnimation = null;

    private ImageView ringImage = null;

    protected static final int FLAG_ZERO = 0;
    protected static final int FLAG_ONE = 1;
    protected static final int FLAG_TWO = 2;
    /**
     * Once true, onKeyDown sends every key, not only back, to hangUp.
     */
    private boolean hangupPending = false;

    /**
     * Created on the constructing thread; SecurityAcceptCallback posts enableRunnable and
     * SecurityAcceptRunnable here.
     */
    protected Handler handler = new Handler();

    OnShowListener showListener;
    /**
     * One shared instance, so every failure path re-enables the same accept button.
     */
    final Runnable enableRunnable = new SecurityEnableRunnable(this);

    @Override
    protected void connectService() {
        super.connectService();
    }

    public SecurityCallinDialog(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // ringAnimation is only assigned in show, so this relies on show having run first.
        ringAnimation.stop();
        stopRingtone();
        // Releasing and clearing the player means the next startRingtone creates a fresh one.
        if (ringtone != null) {
            ringtone.release();
            ringtone = null;
        }
    }

    protected void showTalkingState() {
        titleText.setText(R.string.tip_talking_with_security);
        // The accept click already advanced the flipper once, so this call moves it one child
        // further.
        bottomFlipper.showNext();
        ringAnimation.stop();
        // Answers the intercom for the management target under the current user's name.
        IntercomManager.get((UserUtils.getUserName(getContext()))).answer(IntercomControl.MANAGEMENT_TARGET);
    }

    protected void hangUp() {
        if (service != null) {
            // Accept is sent before terminate, both without callbacks, so their results are
            // ignored and the dialog closes either way.
            service.acceptCall(null);
            service.terminateCall(null);
        }
        dismiss();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_accept) {
            if (service != null) {
                // Stays disabled until the callback either moves to talking or posts
                // enableRunnable; with no service bound the click does nothing.
                acceptButton.setEnabled(false);
                service.acceptCall(new SecurityAcceptCallback(this));
                // The flipper advances right away, before the accept result arrives.
                bottomFlipper.showNext();
            }
        } else if (view.getId() == R.id.button_deny || view.getId() == R.id.btn_cancel) {
            hangUp();
        } else if (view.getId() == R.id.txt_hangup) {
            if (service != null) {
                service.terminateCall(null);
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_security_callin);
        acceptButton = findViewById(R.id.button_accept);
        denyButton = findViewById(R.id.button_deny);
        cancelButton = findViewById(R.id.btn_cancel);
        titleText = (TextView) findViewById(R.id.txt_title);
        bottomFlipper = (ViewFlipper) findViewById(R.id.bottom_flipper);
        ringImage = (ImageView) findViewById(R.id.img_ring);
        cancelButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
        denyButton.setOnClickListener(this);
        findViewById(R.id.txt_hangup).setOnClickListener(this);
        findViewById(R.id.txt_opendoor).setVisibility(View.GONE);
        // Calls super directly because the override below only stores listeners; this keeps the
        // sizing listener installed.
        super.setOnShowListener(new SecurityShowListener(this));
    }


    // The first back press only warns; the next key press hangs up.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean dealed = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && !hangupPending) {
            Toast.makeText(getContext(), "再后退一次，自动挂断通话", Toast.LENGTH_SHORT).show();
            hangupPending = true;
        } else if (hangupPending) {
            hangUp();
        } else {
            dealed = super.onKeyDown(keyCode, event);
        }
        return dealed;
    }

    // Keeps the caller's listener; SecurityShowListener forwards to it after sizing the window.
    @Override
    public void setOnShowListener(OnShowListener listener) {
        this.showListener = listener;
    }

    @Override
    public void show() {
        super.show();
        // onCreate runs inside the first super.show, so ringImage is only set, and its drawable
        // available, after that returns.
        ringAnimation = (AnimationDrawable) ringImage.getDrawable();
        ringAnimation.start();
        startRingtone();
    }
}
