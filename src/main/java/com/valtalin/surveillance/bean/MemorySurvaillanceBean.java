/*
 * Tracks the fetch of one surveillance item's result and its status, and takes its equality, hash,
 * time and type from the wrapped SurveillanceUnionModel. A ProgressTask, built for the item's
 * alarm id, reports back to this bean through onProgress, onFile and onFileError. The bean
 * forwards these reports to a single target listener. Setting STATUS_WAIT_FOR starts a
 * single-thread timer that runs TimeoutChecker against mLastUpdateTime, which onProgress
 * refreshes. The statuses START, SUCCESS, ERROR and CLOSED stop that timer. A separate image
 * status records whether the item's first tag file exists.
 */
package com.valtalin.surveillance.bean;

import android.os.Parcel;
import android.util.Log;

import com.valtalin.surveillance.SurveillanceActivity;
import com.valtalin.surveillance.model.AbstractBaseModel;
import com.valtalin.surveillance.model.SurveillanceUnionModel;
import com.valtalin.surveillance.utils.FileUtils;
import com.valtalin.surveillance.utils.persistence.VideoPathSaver;
import com.valtalin.surveillance.utils.progress.ProgressListener;
import com.valtalin.surveillance.utils.progress.ProgressTask;
import com.valtalin.surveillance.view.SimpleItemLayout;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MemorySurvaillanceBean extends AbstractBaseModel implements
		ProgressListener {
	/**
	 * @see MemorySurvaillanceBean#mStatus
	 */
	
	public static final int STATUS_WAIT_FOR = 0xE1;
	public static final int STATUS_NORMAL = 0xE2;
	public static final int STATUS_START = 0xE3;
	public static final int STATUS_SUCCESS = 0xE4;
	public static final int STATUS_ERROR = 0xE5;
	public static final int STATUS_CLOSED = 0xE6;
	public static final int STATUS_RETRY = 0xE7;

	/**
	 * Used as both the first delay and the period of the timeout check. TimeoutChecker compares
	 * against its own 8000 literal, so a change must be made in both places.
	 */
	private static final int TIMEOUT_MS = 8000;
	private static final String TAG = MemorySurvaillanceBean.class
			.getSimpleName();
	private ProgressTask mDelegateReciever;
	private SurveillanceUnionModel mUnionModel;
	ProgressListener mTargetUpdateListener;
	private ScheduledThreadPoolExecutor mScheduledExecutor = null;
	/**
	 * Written by onProgress and startTimer and read by TimeoutChecker on the executor thread;
	 * volatile makes the newest stamp visible there.
	 */
	volatile long mLastUpdateTime = 0L;
	/**
	 * Package-private so TimeoutChecker can read it. The constructor sets it to SUCCESS or CLOSED,
	 * and setStatus, onProgress and TimeoutChecker change it later.
	 */
	int mStatus = 0;
	private int mImageAsyncStatus = STATUS_SUCCESS;

	public MemorySurvaillanceBean(final SurveillanceUnionModel unionModel) {
		super();
		mUnionModel = unionModel;
		// A non-empty file at the note path means the result is already on disk, so the bean
		// starts as SUCCESS. Otherwise it starts as CLOSED, with no timer running.
		mStatus = FileUtils.isFileNonEmpty(mUnionModel.getNote()) ? STATUS_SUCCESS: STATUS_CLOSED;
		// Only the first tag path is checked. A null or empty tag array gives STATUS_NORMAL.
		if (unionModel.getTags() != null && unionModel.getTags().length > 0
				&& FileUtils.isFileNonEmpty(mUnionModel.getTags()[0])) {
			mImageAsyncStatus = STATUS_SUCCESS;
		} else {
			mImageAsyncStatus = STATUS_NORMAL;
		}
		mDelegateReciever = new ProgressTask(unionModel.getModel().getEntity().getAlarmId(), this);
	}

	/**
	 * WAIT_FOR starts the timer; START, SUCCESS, ERROR and CLOSED stop it and clear the stamp;
	 * NORMAL and RETRY leave both as they are.
	 */
	private void updateStatus(final int status) {
		switch (status) {
		case STATUS_WAIT_FOR:
			Log.d("s", "STATUS_WAIT_FOR");
			startTimer();
			break;
		case STATUS_START:
		case STATUS_SUCCESS:
		case STATUS_ERROR:
		case STATUS_CLOSED: {
			stopTimer();
			mLastUpdateTime = 0L;
			break;
		}
		default:
			break;
		}
	}

	/**
	 * @return the mStatus
	 */
	public int getStatus() {
		return mStatus;
	}

	/**
	 * Keeps the task's current speed and replaces only the progress; setSpeed below does the
	 * reverse.
	 */
	public void setProgress(double progress) {
		ProgressTask receiver = getDelegateReceiver();
		receiver.updateProgress(progress, receiver.getSpeed());
	}

	public void setProgressAndSpeed(double progress, double speed) {
		ProgressTask receiver = getDelegateReceiver();
		receiver.updateProgress(progress, speed);
	}

	/**
	 * Use this rather than assigning mStatus directly. onProgress assigns it directly and so
	 * skips the timer handling.
	 */
	public void setStatus(final int status) {
		mStatus = status;
		this.updateStatus(status);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * @return the unionModel
	 */
	public SurveillanceUnionModel getUnionModel() {
		return mUnionModel;
	}

	/**
	 * @param unionModel
	 *            the unionModel to set
	 */
	public void setUnionModel(final SurveillanceUnionModel unionModel) {
		mUnionModel = unionModel;
	}

	/**
	 * @param targetUpdateListener
	 *            the targetUpdateListener to set
	 */
	public void setTargetUpdateListener(
			final ProgressListener targetUpdateListener) {
		Log.d(TAG, "setTargetUpdateListener " + targetUpdateListener);
		mTargetUpdateListener = targetUpdateListener;
	}

	@Override
	public boolean equals(Object o) {
		boolean isEqual = false;
		// Requires the exact same class, so a subclass instance never equals this class.
		// mUnionModel must be non-null for both equals and hashCode.
		if (o != null && o.getClass() == this.getClass()) {
			MemorySurvaillanceBean bean = (MemorySurvaillanceBean) o;
			isEqual = this.mUnionModel.equals(bean.mUnionModel);
		}
		return isEqual;
	}

	@Override
	public void onFile(JSONObject jsonParam) {
		ProgressTask delegateReciever = getDelegateReceiver();
		// A result that arrives while the task is paused is dropped. The task is reset, the
		// bean closed and the timer stopped.
		if (delegateReciever.isPaused()) {
			delegateReciever.reset();
			setStatus(STATUS_CLOSED);
		} else {
			try {
				Log.d("xe", jsonParam.toString());
				// A missing filepath throws JSONException, which is swallowed, leaving the status
				// and the timer as they were.
				String path = jsonParam.getString("filepath");
				Log.d("op", "path " + path);
				// Only results whose JSON text contains this marker substring are handled; any
				// other result changes nothing.
				if (jsonParam.toString().contains("vlincamvideo")) {
					// A missing or empty file sets ERROR and sends the listener onProgress(0, 0).
					if (FileUtils.isFileNonEmpty(path)) {
						setStatus(STATUS_SUCCESS);
						mUnionModel.setNote(path);
						final VideoPathSaver pathSaver = SurveillanceActivity
								.getVideoPathSaver();
						// When getVideoPathSaver returns null, the path is kept only in the model note.
						if (pathSaver != null) {
							pathSaver.savePath(this, path);
						}
					} else {
						setStatus(STATUS_ERROR);
						if (mTargetUpdateListener != null) {
							mTargetUpdateListener.onProgress(0, 0);
						}
					}
				}
			} catch (JSONException e) {
			}
		}
	}

	public ProgressTask getDelegateReceiver() {
		return mDelegateReciever;
	}

	public double getProgress() {
		return mDelegateReciever.getProgress();
	}

	public double getSpeed() {
		return mDelegateReciever.getSpeed();
	}

	public void setSpeed(double speed) {
		ProgressTask receiver = getDelegateReceiver();
		receiver.updateProgress(receiver.getProgress(), speed);
	}

	@Override
	public void onProgress(double progress, double speed) {
		// The stamp is taken before the pause check, so even progress reported while paused
		// postpones the timeout.
		mLastUpdateTime = System.currentTimeMillis();
		final ProgressTask receiver = getDelegateReceiver();
		if (!receiver.isPaused()) {
			mStatus = STATUS_NORMAL;
		}
		Log.d(TAG, "onProgressUpdated , " + mTargetUpdateListener);
		if (mTargetUpdateListener != null) {
			mTargetUpdateListener.onProgress(progress, speed);
		}
	}

	@Override
	public int hashCode() {
		return mUnionModel.hashCode();
	}

	public ProgressListener getTargetUpdateListener() {
		return mTargetUpdateListener;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	public int getImageAsyncStatus() {
		return mImageAsyncStatus;
	}

	/**
	 * Only NORMAL and SUCCESS are accepted; any other value throws IllegalArgumentException. The
	 * listener is called only when the value actually changes and a listener is set.
	 */
	public void setImageAsyncStatus(int imageAsyncStatus) {
		if (imageAsyncStatus == STATUS_NORMAL
				|| imageAsyncStatus == STATUS_SUCCESS) {
			if (mImageAsyncStatus != imageAsyncStatus
					&& mTargetUpdateListener != null) {
				this.mImageAsyncStatus = imageAsyncStatus;
				// On a change, the listener must be a SimpleItemLayout, because it is cast without
				// a check.
				SimpleItemLayout cast = (SimpleItemLayout) mTargetUpdateListener;
				cast.initScroller();
			} else {
				mImageAsyncStatus = imageAsyncStatus;
			}
		} else {
			throw new IllegalArgumentException("Only " + STATUS_NORMAL + " and "
					+ STATUS_SUCCESS);
		}
	}

	public synchronized void startTimer() {
		// Synchronized and does nothing while an executor exists, so repeated WAIT_FOR statuses
		// never stack timers.
		if (mScheduledExecutor == null) {
			mScheduledExecutor = (ScheduledThreadPoolExecutor) Executors
					.newScheduledThreadPool(1);
			// Without this stamp a leftover 0 would make the first check see the whole epoch time
			// as the gap and time out at once.
			mLastUpdateTime = System.currentTimeMillis();
			mScheduledExecutor.scheduleAtFixedRate(new TimeoutChecker(this),
					TIMEOUT_MS, TIMEOUT_MS, TimeUnit.MILLISECONDS);
		}
	}

	public synchronized void stopTimer() {
		if (mScheduledExecutor != null) {
			// shutdownNow interrupts a running check. The wait is capped at 1000 ms and an
			// interrupt during it is ignored. Clearing the field lets startTimer build a new
			// executor later.
			mScheduledExecutor.shutdownNow();
			try {
				mScheduledExecutor.awaitTermination(1000,
						TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
			}
			mScheduledExecutor = null;
		}
	}

	@Override
	public long getTime() {
		return mUnionModel.getTime();
	}

	@Override
	public int getType() {
		return mUnionModel.getType();
	}

	@Override
	public void onFileError(JSONObject params, String filepath) {
		// Set through setStatus, so the timer is stopped.
		setStatus(STATUS_ERROR);
		// The task is reset after the status change and before the listener hears of the error.
		mDelegateReciever.reset();
		if (mTargetUpdateListener != null) {
			mTargetUpdateListener.onFileError(params,filepath);
		}

	}

	@Override
	public String toString() {
		return "MemorySurvaillanceBean [mUnionModel=" + mUnionModel
				+ ", mDelegateReciever=" + mDelegateReciever
				+ ", mTargetUpdateListener=" + mTargetUpdateListener
				+ ", mScheduledExecutor=" + mScheduledExecutor
				+ ", mLastUpdateTime=" + mLastUpdateTime + ", mStatus="
				+ mStatus + ", mImageAsyncStatus=" + mImageAsyncStatus + "]";
	}

}
