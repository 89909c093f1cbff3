/*
 * Starts the timer of the clicked scene item unless a run is already active. The tag is the flat
 * item index, so tag 7 maps to group 1, child 2.
 */
package com.valtalin.control.core.view;

import android.view.View;

import com.telvorix.base.widget.CheckableProgressView;

class SocketItemClickListener implements View.OnClickListener {

	final SocketListView panel;

	SocketItemClickListener(SocketListView panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		if (!panel.longPressed) {
			int tag = (Integer) v.getTag();
			int group = tag / 5;
			CheckableProgressView cpv = (CheckableProgressView) panel.groups[group]
					.getChildView(tag - group * 5);
			cpv.startTimer();

		}
	}
}
