/*
 * Starts playback of the range from the picked time up to now, records it as the fragment's play
 * state, and closes the dialog. A time that isn't in the past only shows a toast.
 */
package com.valtalin.hkvisionsurverillance;

import android.app.Dialog;
import android.widget.Toast;

import com.valtalin.hkvisionsurverillance.widget.OnTimeSelectedListener;

import java.util.Date;

class HkTimePickListener implements OnTimeSelectedListener {
	final HkPlayerFragment fragment;

	HkTimePickListener(HkPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTimeSelected(Dialog dialog, Long startTime) {
		long currTime = System.currentTimeMillis();
		// startTime is unboxed here, so it must not be null. Picking ten minutes ago replays from
		// now minus 600000 ms up to now.
		if (startTime < currTime) {
			System.out.println(new Date(startTime));
			HkPlaybackTimeState timeState = new HkPlaybackTimeState();
			timeState.startTime = startTime;
			timeState.endTime = currTime;
			fragment.playbackState = timeState;
			fragment.player.startPlayback(
					fragment.surfaceView.getHolder(),
					startTime, currTime);
			dialog.dismiss();
		} else {
			// The dialog stays open so another time can be picked.
			Toast.makeText(
					fragment.getActivity(),
					"选择的时间大于当前时间,没有视频可以播放",
					Toast.LENGTH_SHORT).show();
		}
	}
}
