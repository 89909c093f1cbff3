/*
 * Click listener that closes ShowNewsActivity by calling finish on it.
 */
package com.telvorix.egovtong.activity;

import android.view.View;

class NewsCloseListener implements View.OnClickListener{
	
	final ShowNewsActivity activity;
	
	NewsCloseListener(ShowNewsActivity activity){
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {
	    activity.finish();
    }

}
