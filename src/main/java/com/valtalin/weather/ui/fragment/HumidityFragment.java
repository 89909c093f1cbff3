package com.valtalin.weather.ui.fragment;

import com.valtalin.weather.core.airquality.AirQuality;

/**
 * 湿度：空气质量服务读数中的湿度。
 */
public class HumidityFragment extends AirQualityFragment {

	@Override
	String getPlotTitle() {
		return "湿度";
	}

	/**
	 * The full-width "％": a plain "%" would be taken as an escape in the javascript: url.
	 */
	@Override
	String getUnit() {
		return "％";
	}

	@Override
	String[] getKeys() {
		return new String[] { AirQuality.KEY_HUMIDITY };
	}

	@Override
	String[] getNames() {
		return new String[] { "湿度" };
	}
}
