/*
 * Supplies the air-quality chart with a single temperature series in degrees Celsius, read under
 * AirQuality.KEY_TEMPERATURE.
 */
package com.valtalin.weather.ui.fragment;

import com.valtalin.weather.core.airquality.AirQuality;

/**
 * 温度：空气质量服务读数中的温度。
 */
public class TemperatureFragment extends AirQualityFragment {

	@Override
	String getPlotTitle() {
		return "温度";
	}

	@Override
	String getUnit() {
		return "°C";
	}

	@Override
	String[] getKeys() {
		return new String[] { AirQuality.KEY_TEMPERATURE };
	}

	@Override
	String[] getNames() {
		return new String[] { "温度" };
	}
}
