/*
 * Sends the nav_to_security_activity broadcast on the first click only; clicked is never reset, so
 * later clicks on the same listener do nothing.
 */
package com.valtalin.security.handler;

import android.content.Intent;
import android.view.View;

public class NavigateToSecurityListener implements View.OnClickListener {

	private boolean clicked = false;

	@Override
	public void onClick(View v) {
		if(!clicked) {
			clicked = true;
			v.getContext().sendBroadcast(new Intent("nav_to_security_activity"));
		}
	}

}
