/*
 * Callback for a weather load: gets a data list on success or an integer error code on failure.
 */
package com.valtalin.weather.core;

import java.util.List;

public interface WeatherListener {

	void onSuccess(List data);

	void onFailure(int error);
}
