/*
 * Turns the forecast HTTP response into WeatherEntity objects and reports them to the owning
 * WeatherServiceImpl. A bad status, missing data or a bad entry reports -1. A transport failure
 * reports -2.
 */
package com.valtalin.weather.core.provider;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valtalin.control.core.device2.ApiResponse;
import com.valtalin.weather.core.entity.WeatherEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class ForecastCallback extends AsyncHttpResponseHandler {

	final WeatherServiceImpl service;

	ForecastCallback(WeatherServiceImpl service) {
		super();
		this.service = service;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		ApiResponse response = null;
		try {
			response = new ApiResponse(content);
		} catch (JSONException e) {
			e.printStackTrace();
			// Goes through this class's onFailure, so a body that is not a valid envelope is
			// reported as -2, not -1.
			onFailure(e, content);
			return;
		}
		if (response.isSuccess()) {
			String data = response.getData();
			if (data != null) {
				JSONArray arr = null;
				try {
					arr = new JSONArray(data);
					List<WeatherEntity> wes = new ArrayList<WeatherEntity>();
					for (int i = 0; i < arr.length(); i++) {
						// Each array element is read as a string and parsed by WeatherEntity's
						// JSON constructor; one bad entry discards the whole list.
						wes.add(new WeatherEntity(arr.getString(i)));
					}
					service.onSuccess(wes);
					
				} catch (JSONException e) {
					e.printStackTrace();
					service.onFailure(-1);
				}
			} else {
				service.onFailure(-1);
			}
		} else {
			service.onFailure(-1);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		service.onFailure(-2);
	}

}
