/*
 * Video player view that overlays a controller with a seek bar, elapsed and total time, a
 * play/pause status icon and buttons that save the current frame or the whole video to the media
 * store. While playing, a Handler repeatedly reads the player position and moves the seek bar,
 * which counts percent from 0 to 100; dragging the bar seeks the player the other way. Pausing
 * stops the refresh and shows the controls; starting, resuming and releasing restart or stop it
 * and fade the controls to alpha 0.
 */
package com.valtalin.surveillance.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.valtalin.surveillance.bean.MemorySurvaillanceBean;
import com.valtalin.surveillance.view.a.ImageInfo;
import com.valtalin.surveillance.view.a.MediaUtils;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.bratelio.vanke.sunan.mobile.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ExtVideoView extends VideoPlayer 
	implements Callback, OnClickListener, OnSeekBarChangeListener {

	private SeekBar seekBar;
	private View statusImage;
	private TextView durationText;
	private TextView playedText;

	private MemorySurvaillanceBean currentBean;
	private TextView dateText;
	private View loadImageView;
	private View loadVideoView;
	
	/**
	 * Static, so all instances reuse one Date for the elapsed-time label; it is only set in
	 * handleMessage.
	 */
	private static Date currentDate = new Date();
	private static final String TIME_FORMAT = "mm:ss";
	private static final  String RECORD_TITLE_FORMAT =  "yyyy年MM月dd日 HH:mm:ss 视频录像";
	private static final  String VIDEO_FILE_FORMAT =  "yyyy_MM_dd_HH_mm_ss_视频警报_录像";
	private static final  String SCREENSHOT_FORMAT =  "yyyy_MM_dd_HH_mm_ss_视频警报_截图";
	
	/**
	 * Formats millisecond offsets as minutes and seconds; the UTC zone keeps the local offset out,
	 * so 65000 ms shows 01:05, and anything past an hour wraps, so 3725000 ms shows 02:05.
	 */
	private SimpleDateFormat timeFormat = null;
	private Handler refreshHandler = null;
	private static final int MSG_REFRESH_PROGRESS = 1;
			
	public  ExtVideoView(Context context) {
		super(context);
		initViews();
	}
	
	public ExtVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public ExtVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}
	
	private void setControlsAlpha(float alpha) {
		loadImageView.setAlpha(alpha);
		loadVideoView.setAlpha(alpha);
	}
	
	private void setStatusAlpha(float alpha) {
		statusImage.setAlpha(alpha);
	}
	
	/**
	 * In the layout editor the controller is inflated but not attached, and neither the child
	 * views nor refreshHandler are set.
	 */
	private void initViews() {
		
		timeFormat = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
		timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		View controller = inflate(getContext(), R.layout.media_controller_layout,null);
		
		if (!isInEditMode()) {
			addView(controller, generateDefaultLayoutParams());
			loadImageView = controller.findViewById(R.id.iv_load_image);
			loadImageView.setOnClickListener(this);
			loadVideoView = controller.findViewById(R.id.iv_load_video);
			loadVideoView.setOnClickListener(this);
			seekBar = (SeekBar) controller.findViewById(R.id.video_seekbar);
			seekBar.setOnSeekBarChangeListener(this);
			playedText = (TextView) controller.findViewById(R.id.video_played_timestamp_textview);
			durationText = (TextView) controller.findViewById(R.id.video_length_textview);
			statusImage = controller.findViewById(R.id.video_status_image);
			statusImage.setOnClickListener(this);
			VideoViewTouchListener sharedOnTouchListener = new VideoViewTouchListener(this);
			controller.findViewById(R.id.top_container).setOnTouchListener(sharedOnTouchListener);
			
			dateText = (TextView) controller.findViewById(R.id.txt_date);
			dateText.setOnTouchListener(sharedOnTouchListener);
			
			resetViews();
			
			// The handler uses the constructing thread's looper and delivers its messages to
			// handleMessage on this view.
			refreshHandler = new Handler(this);
		}
	}
	
	private void resetViews() {
		
		playedText.setText("00:00");
		seekBar.setProgress(0);
		// A maximum of 100 makes the seek bar a percentage, which refreshProgress,
		// onProgressChanged and captureFrame all rely on.
		seekBar.setMax(100);
	}
	
	private void updateDuration() {
		
		if (mediaPlayer != null) {
			// The label uses the duration stored on the bean's entity, not the player's
			// getDuration that drives the seek bar.
			Date date = new Date(currentBean.getUnionModel().getModel().getEntity().getDurationMillis());
			
			durationText.setText(timeFormat.format(date));
		}
	}
	
	private String getTitleString() {
		// Named from the bean's recorded time, whereas getVideoStoreName names the video copy
		// after the moment of saving.
		SimpleDateFormat timeFormat = new SimpleDateFormat(SCREENSHOT_FORMAT, Locale.getDefault());
		return timeFormat.format(new Date(currentBean.getTime()));
	}
	
	private String getVideoStoreName() {
		SimpleDateFormat timeFormat = new SimpleDateFormat(VIDEO_FILE_FORMAT, Locale.getDefault());
		return timeFormat.format(new Date());
	}
	
	@Override
	protected void initSurfaceView(){
		
		super.initSurfaceView();
		this.surfaceView.setOnClickListener(this);
	}
	
	private void startRefreshProgress() {
		// Removing any queued refresh first keeps a single refresh chain; otherwise each start or
		// resume would add another loop and the bar would update faster.
		stopRefreshProgress();
		refreshHandler.sendEmptyMessage(MSG_REFRESH_PROGRESS);
		Log.d(TAG, "startRefreshProgress");
	}
	
	private void stopRefreshProgress() {
		refreshHandler.removeMessages(MSG_REFRESH_PROGRESS);
	}
	
	private void showControls() {
		setControlsAlpha(1.0f);
		setStatusAlpha(1.0f);
	}
	
	private void hideControls() { 
		setControlsAlpha(0.0f);
		setStatusAlpha(0.0f);
	}
		
	
	@Override
	protected void seekToPosition(int position) {

		super.seekToPosition(position);
	}

	@Override
	public void pausePlayback(){

		super.pausePlayback();
		// Stopping the refresh leaves the bar where it was, and the controls become visible for
		// saving.
		stopRefreshProgress();
		showControls();
	}
	
	@Override
	public void resumePlayback(){

		super.resumePlayback();
		startRefreshProgress();
		hideControls();
	}
	
	@Override
	public void startIfReady(){

		super.startIfReady();
		startRefreshProgress();
		hideControls();
	}

	@Override
	public void releasePlayer(){

		super.releasePlayer();
		stopRefreshProgress();
		hideControls();
	}
	
	public void play(MemorySurvaillanceBean msb){
		Log.d("op", "play:"+msb.getUnionModel().getNote()+" , id "+msb.getUnionModel().getModel().getEntity().getAlarmId());
		// The same bean, by equals, is not reloaded, so repeated calls keep the playback position;
		// clearCurrentPlaying lets it be played again.
		if (currentBean == null || !currentBean.equals(msb)) {
			currentBean = msb;
			super.playFile(msb.getUnionModel().getNote());
			
			SimpleDateFormat timeFormat = new SimpleDateFormat(RECORD_TITLE_FORMAT, Locale.getDefault());
			dateText.setText(timeFormat.format(new Date(msb.getTime())));
		}
	}
	
	@Override
	protected void initMediaPlayer(String dataPath){

		super.initMediaPlayer(dataPath);
	}
	

	/**
	 * Grabs the frame of the given video at the seek bar's current position.
	 */
	public Bitmap captureFrame(String dataPath){
		
		FileInputStream inputStream = null;
		Bitmap bitmap = null;
		MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		try {
			
			inputStream = new FileInputStream(dataPath);
			mmr.setDataSource(inputStream.getFD());

			// A missing duration makes parseLong throw NumberFormatException, an
			// IllegalArgumentException, so the method returns null.
			long duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
			// Metadata duration is in milliseconds and getFrameAtTime takes microseconds, hence
			// the factor 1000: a 10000 ms clip at progress 50 of 100 gives 5000000, the frame at 5
			// s.
			long timeMs = (duration * 1000 * seekBar.getProgress()) / seekBar.getMax();
			bitmap = mmr.getFrameAtTime(timeMs);
		
		} catch (IllegalArgumentException ex) {
			
			ex.printStackTrace();
		} catch (RuntimeException ex) {
			
			ex.printStackTrace();
		} catch (FileNotFoundException ex) {
			
			ex.printStackTrace();
		} catch (IOException e) {
			
			e.printStackTrace();
		} finally {
			try {
				
				mmr.release();
				
				if (inputStream != null) {
					
					inputStream.close();
				}
			} catch (RuntimeException ex) {
				
				ex.printStackTrace();
			} catch (IOException e) {
			}
		}
		
		return bitmap;
	}

	public void clearCurrentPlaying() {
		currentBean = null;
	}
	
	public MemorySurvaillanceBean getCurrentPlaying() {
		return currentBean;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		
		switch(msg.what) {
		
		case MSG_REFRESH_PROGRESS:
			
			// Both values are truncated to whole 100 ms steps, so 12345 ms becomes 12300.
			int currentPosition = mediaPlayer.getCurrentPosition();
			currentPosition /= 100;
			currentPosition *= 100;
			
			int duration = mediaPlayer.getDuration();
			duration /= 100;
			duration *= 100;
			refreshProgress(currentPosition, duration);
			
			currentDate.setTime(currentPosition);
			playedText.setText(timeFormat.format(currentDate));
			
			// The next tick comes after 100 ms, or sooner when less than 100 ms remain, so the
			// final position is reached without waiting a full step.
			int next = duration - currentPosition;
			if (next > 100) {
				next = 100;
			}
			
			refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH_PROGRESS, next);
			break;
		}
		return false;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	private void refreshProgress(int currentPosition, int duration) {
		// For example 12300 ms of 60000 ms gives 20.5, truncated to 20.
		int percentage = (int) ((currentPosition * 1.0f / (duration * 1.0f)) * 100);
		Log.d(TAG, "MSG_REFRESH_PROGRESS "+percentage+" cur "+currentPosition+" duration "+duration);
		this.seekBar.setProgress(percentage);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.video_status_image){
			if(v.getAlpha() == 0){
				this.togglePlayPause();
				return;
			}
			this.togglePlayPause();
			return;
		}
		else if (v.getId() == R.id.iv_load_image) {
			// A click on the faded frame-save button acts as a play/pause tap, since a view at
			// alpha 0 still receives clicks.
			if(v.getAlpha() == 0){
				this.togglePlayPause();
				return;
			}
			// The frame comes from the file at the seek bar's current percent, not from the live
			// surface.
			Bitmap bitmap = captureFrame(this.dataPath);
			// This and the later toasts cast the context to BaseSecondaryActivity, so the view
			// must be hosted in such an activity.
			if (bitmap == null) {
				((BaseSecondaryActivity) getContext()).showInfoToast("图片保存失败");
				return;
			}

			ImageInfo info = new ImageInfo();
			info.bitmap = bitmap;
			info.title = getTitleString();
			info.description = dateText.getText()
					.toString() + " 截图";

			// The second insert is tried only when the first returns null.
			boolean saved = MediaUtils.insertImageToMediaStore(
					getContext().getContentResolver(), info) != null
					|| MediaUtils.insertImage(getContext()
						.getContentResolver(), info) != null;

			if (!saved) {
				Toast.makeText(getContext(), "图片保存失败", Toast.LENGTH_SHORT)
						.show();
				((BaseSecondaryActivity) getContext()).showInfoToast("图片保存失败");
			} else {
				Toast.makeText(getContext(), "图片已成功保存到相册 (DCIM)",
						Toast.LENGTH_SHORT).show();
				((BaseSecondaryActivity) getContext()).showWarningToast("图片已成功保存到相册 (DCIM)");
			}
			return;
		} else if (v.getId() == R.id.iv_load_video) {
			if(v.getAlpha() == 0){
				this.togglePlayPause();
				return;
			}
			if (MediaUtils.insertVideoInDcim(
					getContext().getContentResolver(), dataPath,
					getVideoStoreName(),
					dateText.getText()
							.toString()) != null) {
				Toast.makeText(getContext(), "视频文件已成功保存到相册(DCIM)",
						Toast.LENGTH_SHORT).show();
				((BaseSecondaryActivity) getContext()).showWarningToast("视频文件已成功保存到相册(DCIM)");
			} else {
				Toast.makeText(getContext(), "视频文件保存失败",
						Toast.LENGTH_SHORT).show();
				((BaseSecondaryActivity) getContext()).showInfoToast("视频文件保存失败");
			}

			return;
		}
		
		// Any other clicked view, such as the video surface, toggles playback.
		this.togglePlayPause();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		super.onCompletion(mp);
		// At the end the save buttons fade out but the status icon stays visible, and the label
		// and bar are pinned to the full length.
		setControlsAlpha(0.0f);
		setStatusAlpha(1.0f);
		stopRefreshProgress();
		playedText.setText(durationText.getText());
		seekBar.setProgress(100);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		super.onPrepared(mp);
		updateDuration();
	}

	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags seek; the setProgress calls in refreshProgress and onCompletion report
		// fromUser as false and so cause no seek.
		if (fromUser) {
			int duration = mediaPlayer.getDuration();
			float percent = (progress * 1.0f / (seekBar.getMax() * 1.0f));
			// For example 25 of 100 over an 80000 ms clip seeks to 20000 ms and shows 00:20.
			int position = (int) (duration * percent);
			seekToPosition(position);
			
			Date date = new Date(position);
			playedText.setText(timeFormat.format(date));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) { 
	
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) { 
	
	}
}
