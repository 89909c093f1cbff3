/*
 * Click handler that toggles its SwitchView, whichever view was clicked.
 */
package com.telvorix.base.widget;

import android.view.View;

class SwitchClickListener implements View.OnClickListener {

	final SwitchView switchView;
	
	SwitchClickListener(SwitchView switchView) {
		this.switchView = switchView;
	}
	
	@Override
	public void onClick(View v) {
		switchView.toggle();
	}

}
