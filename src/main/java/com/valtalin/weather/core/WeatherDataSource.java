/*
 * Lets a caller register a listener that is told when weather data arrives or fails.
 */
package com.valtalin.weather.core;

public interface WeatherDataSource {
	void addListener(WeatherListener listener);
}
