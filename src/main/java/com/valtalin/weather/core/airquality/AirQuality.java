/*
 * Wraps one JSON object of air-quality readings, parsed at construction, with key constants for
 * AQI, particulates, gases, humidity and temperature.
 */
package com.valtalin.weather.core.airquality;

import org.json.JSONException;
import org.json.JSONObject;

public class AirQuality {

    public static final String KEY_AQI = "aqi";

    public static final String KEY_PM25 = "pm25";
    public static final String KEY_PM10 = "pm10";
    public static final String KEY_SO2 = "so2";

    public static final String KEY_NO2 = "no2";
    public static final String KEY_CO = "co";
    public static final String KEY_O3 = "o3";

    public static final String KEY_HUMIDITY = "humidity";
    public static final String KEY_TEMPERATURE = "temperature";

    private JSONObject json = null;

    public AirQuality(String json) throws JSONException {
        this.json = new JSONObject(json);
    }

    public boolean hasKey(String key){
        return json.has(key);
    }

    /**
     * Throws JSONException when the key is absent; call hasKey first to avoid it.
     */
    public Object getValue(String key) throws JSONException {
        return json.get(key);
    }

}
