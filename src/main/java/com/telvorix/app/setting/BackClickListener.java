/*
 * Click listener that finishes the SubscripSettingActivity it holds; that screen attaches it to
 * its title bar's left button.
 */
package com.telvorix.app.setting;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	
	final SubscripSettingActivity activity;

	BackClickListener(SubscripSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
