/*
 * Click handler that, for an entry whose progress is not exactly 1.0, queues ResetPlaybackTask at
 * the front of the layout's handler.
 */
package com.valtalin.surveillance.view;

import android.view.View;

//调用重置回放任务
class PlayClickListener implements View.OnClickListener {
	final SimpleItemLayout layout;
	PlayClickListener(SimpleItemLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		if (layout.alarmEntry != null) {
			if (layout.alarmEntry.getProgress() != 1d) {
				layout.handler.postAtFrontOfQueue(new ResetPlaybackTask(PlayClickListener.this));
			}
		}
	}
}
