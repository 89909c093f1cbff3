/*
 * Click handler that starts LifeMapActivity, with no extras, from the banner's context whenever
 * the banner is tapped.
 */
package com.valtalin.lifemap.ui.view;

import android.content.Intent;
import android.view.View;

import com.valtalin.lifemap.ui.activity.LifeMapActivity;

class LifeMapBannerClickListener implements View.OnClickListener {

	final LifeMapBannerLayout banner;

	LifeMapBannerClickListener(LifeMapBannerLayout banner) {
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(banner.getContext(), LifeMapActivity.class);
		banner.getContext().startActivity(intent);
	}
}
