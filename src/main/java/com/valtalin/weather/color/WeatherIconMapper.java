/*
 * Maps a weather description to a large icon, a small icon or a background colour resource by
 * looking for Chinese keywords in a fixed order, with a fallback when none is found. All three
 * methods test the keywords in the same order, so a given description lands in the same category
 * in each.
 */
package com.valtalin.weather.color;

import com.bratelio.vanke.sunan.mobile.R;

public class WeatherIconMapper {
	/**
	 * 根据天气显示不同天气图片
	 */
	public static int iconForWeather(String weatherName) {
		// Falls back to weather_iconsna when no keyword matches.
		int iconId = R.mipmap.weather_iconsna;
		// Order decides mixed names: 雷 (thunder) is tested before 雨 (rain), and 雪 (snow) before 雨,
		// so 雷阵雨 maps to the storm icon and 雨夹雪 to snow. weatherName must not be null.
		if (weatherName.contains("雷")) {
			iconId = R.mipmap.weather_iconststorm2_night;
		} else if (weatherName.contains("雪")) {
			iconId = R.mipmap.weather_iconssnow1_night;
		} else if (weatherName.contains("雨")) {
			iconId = R.mipmap.weather_iconsshower1_night;
		} else if (weatherName.contains("多云")) {
			iconId = R.mipmap.weather_iconscloudy1;
		} else if (weatherName.contains("阴")) {
			iconId = R.mipmap.weather_iconscloudy4;
		} else if (weatherName.contains("晴")) {
			iconId = R.mipmap.weather_iconsfair;
		}
		return iconId;
	}
	
	public static int smallIconForWeather(String weatherName) {
		int iconId = R.mipmap.weather_icons_smallna;
		if (weatherName.contains("雷")) {
			iconId = R.mipmap.weather_icons_smalltstorm2_night;
		} else if (weatherName.contains("雪")) {
			iconId = R.mipmap.weather_icons_smallsnow1_night;
		} else if (weatherName.contains("雨")) {
			iconId = R.mipmap.weather_icons_smallshower1_night;
		} else if (weatherName.contains("多云")) {
			iconId = R.mipmap.weather_icons_smallcloudy1;
		} else if (weatherName.contains("阴")) {
			iconId = R.mipmap.weather_icons_smallcloudy4;
		} else if (weatherName.contains("晴")) {
			iconId = R.mipmap.weather_icons_smallfair;
		}
		return iconId;
	}
	/**
	 * 根据天气显示不同的xml背景色值
	 */
	public static int colorForWeather(String weatherName) {
		// Stays 0 when no keyword matches.
		int color = 0;
		if (weatherName.contains("雷")) {
			color = R.color.thunder_color;
		} else if (weatherName.contains("雪")) {
			color = R.color.snow_color;
		} else if (weatherName.contains("雨")) {
			color = R.color.rain_color;
		} else if (weatherName.contains("多云")) {
			color = R.color.cloudy_color;
		} else if (weatherName.contains("阴")) {
			color = R.color.yin_color;
		} else if (weatherName.contains("晴")) {
			color = R.color.sun_color;
		}
		return color;
	}
}
