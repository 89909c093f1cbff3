/*
 * Callback receiving the service's list of AirQuality objects after each non-empty update.
 */
package com.valtalin.weather.core.airquality;

import java.util.List;

public interface AirQualityListener {

    void onAirQualityUpdated(List airQualities);

}
