/*
 * Shows a camera's live view in a dialog. onCreate sets up a title-less window, finds the content
 * frame and calls showPlayer, which puts a new HkVisionSurfaceView for the camera into that frame.
 * Player login results go to playerCallback, and cancelling the dialog empties the frame again.
 */
package com.telvorix.device.manage.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import com.valtalin.control.core.device.camera.Camera2;
import com.valtalin.surveillance.view.HkVisionSurfaceView;
import com.valtalin.surveillance.view.LoginCallback;
import com.bratelio.vanke.sunan.mobile.R;

public class VideoDialog extends Dialog implements DialogInterface.OnCancelListener {

	private Camera2 camera;

	private FrameLayout contentLayout;

	private HkVisionSurfaceView player;

	public VideoDialog(Context context, Camera2 camera) {
		super(context);
		this.camera = camera;
	}

	private void showPlayer() {
		if (camera != null) {
			// Clearing first keeps only one player in the frame if showPlayer runs again.
			contentLayout.removeAllViews();
			player = new HkVisionSurfaceView(getContext(), camera);
			// playerCallback is set by its field initializer during construction, so it is already
			// non-null when onCreate reaches this line.
			player.setLoginCallback(playerCallback);
			// Draws the surface above the dialog window so the video is not hidden behind it.
			player.setZOrderOnTop(true);
			contentLayout.addView(player);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Runs on cancel, for example from the back key, and drops the player view along with the
		// rest of the frame.
		contentLayout.removeAllViews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Touches outside the dialog do not cancel it, so onCancel only runs from other cancel
		// paths.
		setCanceledOnTouchOutside(false);
		setContentView(R.layout.video_dialog);
		contentLayout = (FrameLayout) findViewById(R.id.content_FL);
		setOnCancelListener(this);
		showPlayer();
	}

	/** 播放界面回调 */
	public LoginCallback playerCallback = new VideoDialogCallback(this);
}
