/*
 * Weather callback that, once forecasts arrive, picks today's entry and shows it on the banner. A
 * failure changes nothing.
 */
package com.valtalin.lifemap.ui.view;

import com.valtalin.weather.core.WeatherListener;
import com.valtalin.weather.core.entity.WeatherEntity;

import java.util.List;

class WeatherUpdateListener implements WeatherListener {

	final CommunityBannerLayout banner;

	WeatherUpdateListener(CommunityBannerLayout banner) {
		this.banner = banner;
	}

	@Override
	public void onSuccess(List weatherEntities) {
		// If the new list still has no entry for today, showWeather receives null and leaves the
		// text as it was.
		banner.showWeather(banner.findTodayWeather(weatherEntities));
	}

	@Override
	public void onFailure(int errorCode) {
	}
}
