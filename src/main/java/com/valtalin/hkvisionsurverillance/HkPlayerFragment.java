/*
 * Hosts one camera's video surface. onCreateView looks up the camera named by the camera_id
 * argument and keeps a controller across view recreation. If that controller isn't logged in, it
 * turns the camera into a HkLoginConfig and logs in. HkPlayerLoginListener sets loggedIn and
 * starts the preview. Preview follows resume, pause and the surface's lifecycle. The button opens
 * a time picker whose choice starts playback through HkTimePickListener. HkVideoHandler hides the
 * loading view once the player reports idle.
 */
package com.valtalin.hkvisionsurverillance;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valtalin.application.ControlApplication;
import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device.camera.Camera2;
import com.valtalin.control.core.device2.HouseController;
import com.valtalin.control.core.settings.DeviceConfig;
import com.valtalin.hkvisionsurverillance.widget.CircleButtonGroup;
import com.valtalin.hkvisionsurverillance.widget.OnTimeSelectedListener;
import com.valtalin.hkvisionsurverillance.widget.TimeChooseDialog;
import com.valtalin.surveillance.view.GifView;
import com.telvorix.toolkit.ServiceManager;
import com.bratelio.vanke.sunan.mobile.R;

import javax.security.auth.DestroyFailedException;

public class HkPlayerFragment extends Fragment implements SurfaceHolder.Callback, View.OnClickListener, HkPlayerListener
{

	private static final String TAG = HkPlayerFragment.class.getSimpleName();
	SurfaceView surfaceView;
	FrameLayout loadingContainer;
	private View rootView = null;
	HkPlayerController player = null;
	private Camera2 camera = null;
	private HkLoginConfig loginConfig = null;

	/**
	 * Holds the live state after each preview start and a HkPlaybackTimeState during timed
	 * playback. It is null after stopPreview.
	 */
	HkPlaybackState playbackState = new HkPlaybackState();

	/**
	 * Set by the login listener, or by onCreateView when the controller is already logged in.
	 * Preview, stop and the time picker do nothing while it is false.
	 */
	boolean loggedIn = false;
	private ImageView controlButton;
	private GifView gifView;
	private CircleButtonGroup buttonGroup;
	
	private BroadcastReceiver connectionReceiver = new HkConnectionReceiver(this);
	private HkLoginListener loginListener = new HkPlayerLoginListener(this);
	private Handler handler = new HkVideoHandler(this);
	private OnTimeSelectedListener timePickListener = new HkTimePickListener(this);

	/**
	 * Looks the id up in the current house session. Returns null when there is no session, no such
	 * device, or the device isn't a camera.
	 */
	private Camera2 findCamera(String dstCameraId) {

		HouseController houseController = ((HouseManageService) ((ControlApplication) this.getActivity().getApplication())
				.createService(ServiceManager.houseManageService)).getCurrentSession();
		if (houseController != null) {
			DeviceConfig deviceConfig = (DeviceConfig) houseController.getStatusListener()
					.findDevice(dstCameraId);
			if (deviceConfig != null && deviceConfig.getResourceType() == DeviceConfig.TYPE_CAMERA) {
				return (Camera2) deviceConfig;
			}
		}

		return null;
	}

	void startPreview(SurfaceHolder holder) {

		Log.d("HkivisionPlayer", "isLogining success ? " + loggedIn, new Throwable());
		// Any running preview is stopped first, so a start from resume, surface creation or login
		// success replaces the preview instead of starting it twice.
		this.stopPreview();

		if (this.loggedIn) {
			// The holder argument is only checked for a valid surface; the preview itself always
			// uses the surface view's own holder.
			if (holder != null && holder.getSurface().isValid()) {
				this.playbackState = new HkPlaybackState();
				this.player.startPreview(this.surfaceView.getHolder());
			}
		}
	}

	private void startLogin() {
		if (this.camera != null) {
			loginConfig = camera.toHikvisionDevice();
			this.player.login(loginConfig);
		} else {
			// Without a camera, the error alert is posted to run on the UI thread after this call
			// returns.
			this.rootView.post(new HkConfigErrorRunnable(this));
		}
	}

	void stopPreview() {
		if (loggedIn) {
			this.player.stopPreview();
			this.playbackState = null;
		}
	}
	
	private void showTimePicker() {
		if (this.loggedIn) {
			TimeChooseDialog timeChooseDialog = new TimeChooseDialog(getActivity());
			timeChooseDialog.setOnTimeSelectedListener(timePickListener);
			timeChooseDialog.show();
		}
	}

	@Override
	public void onPlayerIdle() {
		// Message 0 makes HkVideoHandler hide the loading view; it isn't sent once that view is
		// already gone.
		if (loadingContainer.getVisibility() != View.GONE) {
			this.handler.sendEmptyMessage(0);
		}
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.imageButton1) {
			if (this.loggedIn) {
				this.showTimePicker();
			}
		}
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		Bundle bundle = this.getArguments();
		// getArguments must not be null here. Without a camera_id the camera stays null, and
		// startLogin then shows the config error.
		if (bundle.containsKey("camera_id")) {
			this.camera = this.findCamera(bundle.getString("camera_id"));
		}

		rootView = inflater.inflate(R.layout.hs_l_main_framgnet_layout, container, false);
		loadingContainer = (FrameLayout) rootView.findViewById(R.id.gif);
		gifView = (GifView) rootView.findViewById(R.id.hs_gifview);
		gifView.setImageResource(R.raw.syncing);
		buttonGroup = (CircleButtonGroup) rootView.findViewById(R.id.circleButtonGroup1);
		controlButton = (ImageView) rootView.findViewById(R.id.imageButton1);
        controlButton.setOnClickListener(this);
        buttonGroup.setTouch(false);
	    surfaceView = (SurfaceView) rootView.findViewById(R.id.hs_surface);
        surfaceView.getHolder().addCallback(this);
        
        // A controller is made on the first view creation and kept until onDestroy.
        if (this.player == null) {
        	this.player = new HkPlayerController();
			this.player.setPlayerListener(this);
    		this.player.addLoginListener(loginListener);
        }
        
        // A controller kept from an earlier view is already logged in, so only the flag is set and
        // no second login starts.
        if (!this.player.isLoggedIn()) {
        	this.startLogin();
    	} else {
    		loggedIn = true;
    	}
    	
        return rootView;
    }
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Preview is stopped and the login listener detached before destroy, so a late login
		// result no longer reaches this fragment.
		this.stopPreview();
		this.player.removeLoginListener(loginListener);
		try {
			this.player.destroy();
		} catch (DestroyFailedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregisters the receiver registered in onResume. The two calls must stay paired, because
		// unregistering a receiver that isn't registered throws.
		this.getActivity().unregisterReceiver(connectionReceiver);
		this.stopPreview();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter(
				"action_on_connection_close");
		filter.addAction("action_on_login_success");
		this.getActivity().registerReceiver(connectionReceiver, filter);
		startPreview(this.surfaceView.getHolder());
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int arg1, int arg2, int arg3) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		startPreview(holder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stopPreview();
	}
}
