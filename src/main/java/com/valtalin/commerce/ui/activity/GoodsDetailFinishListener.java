/*
 * Closes the goods detail screen when the title bar's left button is tapped.
 */
package com.valtalin.commerce.ui.activity;

import android.view.View;

class GoodsDetailFinishListener implements View.OnClickListener {

	final GoodsDetailActivity activity;
	
	GoodsDetailFinishListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View v) {
		activity.finish();
	}
	
}
