/*
 * Holds one day's forecast: condition code and name, low and high temperature, day, date and wind.
 * It is built either from separate values or from a flat JSON object. It is Serializable so the
 * weather service can write it to its cache file.
 */
package com.valtalin.weather.core.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherEntity implements Serializable {
	/**
	 * Changing this value makes cache files written earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 3828637414292616560L;
	private static final String KEY_CODE = "code";
	private static final String KEY_WEATHER_NAME = "weather_name";
	private static final String KEY_TEMP_LOW = "temp_low";
	private static final String KEY_TEMP_HIGH = "temp_high";
	private static final String KEY_DAY = "day";
	private static final String KEY_DATE = "date";
	private static final String KEY_WIND = "wind";

	private int code;
	private String weatherName;
	private int temperatureLow;
	private int temperatureHigh;
	private String day;
	private String date;
	private String wind;

	public WeatherEntity(int code, String weatherName, int temperatureLow,
			int temperatureHigh, String day, String date, String wind) {
		super();
		this.code = code;
		this.weatherName = weatherName;
		this.temperatureLow = temperatureLow;
		this.temperatureHigh = temperatureHigh;
		this.day = day;
		this.date = date;
		this.wind = wind;
	}

	/**
	 * Every key must be present, and code and both temperatures must be readable as integers. A
	 * missing key or a wrong type throws JSONException, which ForecastCallback turns into a
	 * failure for the whole list.
	 */
	public WeatherEntity(String jsonStr) throws JSONException {
		super();
		JSONObject jo = new JSONObject(jsonStr);
		this.code = jo.getInt(KEY_CODE);
		this.weatherName = jo.getString(KEY_WEATHER_NAME);
		this.temperatureLow = jo.getInt(KEY_TEMP_LOW);
		this.temperatureHigh = jo.getInt(KEY_TEMP_HIGH);
		this.day = jo.getString(KEY_DAY);
		this.date = jo.getString(KEY_DATE);
		this.wind = jo.getString(KEY_WIND);

	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setWeatherName(String weatherName) {
		this.weatherName = weatherName;
	}

	public String getWeatherName() {
		return weatherName;
	}

	public void setTemperatureLow(int temperatureLow) {
		this.temperatureLow = temperatureLow;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getTemperatureLow() {
		return temperatureLow;
	}

	public void setTemperatureHigh(int temperatureHigh) {
		this.temperatureHigh = temperatureHigh;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public int getTemperatureHigh() {
		return temperatureHigh;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

	public String getDate() {
		return date;
	}

	public String getDay() {
		return day;
	}

	public String getWind() {
		return wind;
	}

	/**
	 * Labels the fields with an m prefix that the field names do not have.
	 */
	@Override
	public String toString() {
		return "WeatherEntity [mDate=" + date + ", mDay=" + day + ", mCode="
				+ code + ", mWeatherName=" + weatherName + ", mTemperatureLow="
				+ temperatureLow + ", mTemperatureHigh=" + temperatureHigh
				+ ", mWind=" + wind + "]";
	}

}
