/*
 * Shows the camera configuration error alert in the fragment's tip container; the fragment posts
 * it when no camera was found.
 */
package com.valtalin.hkvisionsurverillance;

import com.telvorix.util.CroutonUtil;
import com.bratelio.vanke.sunan.mobile.R;

class HkConfigErrorRunnable implements Runnable {
	final HkPlayerFragment fragment;

	HkConfigErrorRunnable(HkPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		CroutonUtil.showAlert(this.fragment.getActivity(),
				R.string.hk_config_error, R.id.hs_tip_container);
	}
}
