/*
 * Click listener that closes ShowNewsDetailActivity by calling finish on it whenever the view is
 * clicked.
 */
package com.telvorix.egovtong.activity;

import android.view.View;

class NewsDetailCloseListener implements View.OnClickListener{
	
	final ShowNewsDetailActivity activity;
	
	NewsDetailCloseListener(ShowNewsDetailActivity activity){
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {
	    activity.finish();
    }

}
