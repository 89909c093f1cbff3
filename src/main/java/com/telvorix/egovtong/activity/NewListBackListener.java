/*
 * Closes the news list activity when the title bar's left button is tapped.
 */
package com.telvorix.egovtong.activity;

import android.view.View;

class NewListBackListener implements View.OnClickListener {
	final NewListActivity activity;

	NewListBackListener(NewListActivity newlistactivity) {
		activity = newlistactivity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
