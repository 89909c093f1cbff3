package com.valtalin.weather.ui.fragment;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device2.CommunityDiagram;
import com.valtalin.weather.core.airquality.AirQuality;
import com.valtalin.weather.core.airquality.AirQualityListener;
import com.valtalin.weather.core.airquality.AirQualityService;
import com.valtalin.weather.ui.PlotWebFragment;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.toolkit.ServiceManagerHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 空气质量：把空气质量服务为当前房屋所在小区取得的读数交给图表页(healthyhtml/plot.html)绘制。
 * While the tab is resumed it listens to the service; every update hands the page the values of
 * the keys this tab plots as plot({title, unit, series:[{name, values}]}).
 */
public class AirQualityFragment extends PlotWebFragment implements AirQualityListener {

	/**
	 * 请求的读数条数：服务每小时更新一次，24条约为一天
	 */
	static final int COUNT = 24;

	private AirQualityService airQualityService;

	String getPlotTitle() {
		return "空气质量";
	}

	/**
	 * Written under the title. It goes into a javascript: url, which decodes "%" escapes, so a
	 * unit must not hold "%".
	 */
	String getUnit() {
		return "AQI / μg/m³";
	}

	/**
	 * AirQuality keys, one series each; getNames gives their legends in the same order.
	 */
	String[] getKeys() {
		return new String[] { AirQuality.KEY_AQI, AirQuality.KEY_PM25, AirQuality.KEY_PM10 };
	}

	String[] getNames() {
		return new String[] { "AQI", "PM2.5", "PM10" };
	}

	@Override
	public void onResume() {
		super.onResume();
		ServiceManager serviceManager = ServiceManagerHolder.getInstance().getServiceManager();
		airQualityService = (AirQualityService) serviceManager.getService(ServiceManager.weatherCoreService);
		airQualityService.addListener(this);
		CommunityDiagram community = ((HouseManageService) serviceManager.getService(ServiceManager.houseManageService)).getCurrentHouseInfo();
		// Without a house there is no community to ask for; the page then shows what the service
		// already holds, or nothing.
		if (community != null) {
			airQualityService.startUpdating(COUNT, community.getCommunityId());
		}
		onAirQualityUpdated(airQualityService.getAirQualities());
	}

	@Override
	public void onPause() {
		super.onPause();
		airQualityService.removeListener(this);
	}

	/**
	 * May run on the service's thread: loadUrlDelayed only queues the load on the fragment's
	 * handler. A null list plots empty series.
	 */
	@Override
	public void onAirQualityUpdated(List airQualities) {
		List readings = airQualities != null ? new ArrayList(airQualities) : new ArrayList();
		String[] keys = getKeys();
		String[] names = getNames();
		JSONObject data = new JSONObject();
		try {
			data.put("title", getPlotTitle());
			data.put("unit", getUnit());
			JSONArray series = new JSONArray();
			for (int k = 0; k < keys.length; k++) {
				JSONArray values = new JSONArray();
				for (Object reading : readings) {
					AirQuality airQuality = (AirQuality) reading;
					values.put(airQuality.hasKey(keys[k]) ? airQuality.getValue(keys[k]) : JSONObject.NULL);
				}
				series.put(new JSONObject().put("name", names[k]).put("values", values));
			}
			data.put("series", series);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		loadUrlDelayed("javascript:plot(" + data.toString() + ")");
	}
}
