/*
 * Weather service contract: loads data through listeners, keeps the forecast list, and saves or
 * loads a local cache.
 */
package com.valtalin.weather.core;

import java.util.List;

public interface WeatherService extends WeatherDataSource {
	String NAME = WeatherService.class.getSimpleName();

	boolean saveCache();

	boolean loadCache();

	List getForecasts();
}
