/*
 * Closes the given FindPasswordActivity when its view is clicked, by calling finish on the held
 * activity.
 */
package com.valtalin.ui.userinfo.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener{

	final FindPasswordActivity activity;
	BackClickListener(FindPasswordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
