/*
 * Represents a sensor whose device type makes it a temperature, humidity, PM2.5 or air-quality
 * reading. Its value comes either from device status strings or, when DataSource is API, from the
 * air-quality service it registers with. Both paths end in setValue, which stores the number,
 * posts a device event and posts a ModeHolder for the device named by DependDevice.
 * getQualityLevel turns the stored value into display text, and detach unregisters the service
 * listener.
 */
package com.valtalin.control.core.device;

import android.text.TextUtils;
import android.util.Log;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.event.ModeHolder;
import com.valtalin.control.core.device2.CommunityDiagram;
import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.DeviceContainer;
import com.valtalin.weather.core.airquality.AirQuality;
import com.valtalin.weather.core.airquality.AirQualityListener;
import com.valtalin.weather.core.airquality.AirQualityService;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.toolkit.ServiceManagerHolder;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AirQualitySensor extends ControlDevice implements AirQualityListener
{
	protected static final String	DEPEND_DEVICE_KEY	= "DependDevice";
	protected static final String	DEVICE_STATUS_KEY	= "DeviceStatus";
	protected static final String	DATA_MIN_KEY	= "data_min";
	protected static final String	DATA_MAX_KEY	= "data_max";
	protected static final String	DATA_SOURCE_KEY	= "DataSource";
	protected static final String	UNIT_KEY	= "unit";
	private AirQualityService weatherService;
	private long dataMin;
	private long dataMax;
	private String dataSource;
	private String unit;
	private int sensorType;
	private ServiceManager serviceLocator;
	private String dependDevice;
	/**
	 * -1 means no reading yet; getQualityLevel treats it as missing for temperature and humidity.
	 */
	private float value = -1.0F;
	/**
	 * Maps the device type to the key read from service data: 2 is temperature, 3 humidity, 5
	 * pm25, and 1 or 6 aqi. Any other type gives null.
	 */
	private String sensorKey()
	{
		String jsonKey = null;
		switch (this.getDeviceType())
		{
		case 2:
			jsonKey = "temperature";
			break;
		case 3:
			jsonKey = "humidity";
			break;
			case 5:
			jsonKey = "pm25";
			break;
		case 1:
		case 6:
			jsonKey = "aqi";
			break;
		default:
			break;
		}
		return jsonKey;
	}

	private void updateFromData(AirQuality data)
	{
		try
		{
			int res = 0;
			String value = sensorKey();
			if (value == null)
			{
				Log.d(TAG, "Can't find JSON Key For Sensor Type " + getSensorType());
			}
			else
			{
				// The reading must parse as a whole number. A string such as "35.5" throws
				// NumberFormatException, which is swallowed and leaves the old value in place.
				res = (int) Integer.valueOf(data.getValue(value).toString()).intValue();
				setValue(res);
			}

		}
		catch (NumberFormatException e)
		{
			// ignore non-numeric readings
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public boolean isTemperature()
	{
		return getDeviceType() == 2;
	}

	protected AirQualitySensor()
	{
		super();
	}

	public AirQualitySensor(String id)
	{
		super(id);
	}

	public boolean isHumidity()
	{
		return getDeviceType() == 3;
	}

	public boolean isPm25()
	{
		return getDeviceType() == 5;
	}

	/**
	 * Besides storing the value, it notifies listeners of this device. When an owner is attached
	 * and holds a device with the DependDevice id, it also posts a ModeHolder for that other
	 * device.
	 */
	protected void setValue(float value)
	{
		this.value = value;
		postDeviceEvent();
		if (getOwner() != null)
		{
			ControlDevice controlDevice = getOwner().findDevice(getDependDevice());
			if (controlDevice != null)
			{
				de.greenrobot.event.EventBus.getDefault().post(new ModeHolder(controlDevice));
			}
		}
	}

	protected void setUnit(String value)
	{
		unit = value;
	}

	/**
	 * Only the first entry of the list is used; a null or empty list changes nothing.
	 */
	@Override
	public void onAirQualityUpdated(List done)
	{
		AirQuality data = null;
		Log.d(TAG, "onPM25Updated . ");
		if (done != null && done.size() > 0)
		{
			data = (AirQuality) done.get(0);
			Log.d(TAG, "size . " + done.size());
		}
		if (data != null)
		{
			updateFromData(data);
		}
	}

	protected void setDataMax(long value)
	{
		dataMax = value;
	}

	protected void setDataMin(long value)
	{
		dataMin = value;
	}

	public void setSensorType(int type)
	{
		sensorType = type;
	}

	protected void initWeatherService()
	{
		serviceLocator = ServiceManagerHolder.getInstance().getServiceManager();
		weatherService = (AirQualityService) serviceLocator.getService(serviceLocator.weatherCoreService);
		// The listener is registered before the community check, so it stays registered even when
		// no update is started; detach removes it.
		weatherService.addListener(this);
		CommunityDiagram communityDiagram = ((HouseManageService) serviceLocator.getService(serviceLocator.houseManageService)).getCurrentHouseInfo();
		if (communityDiagram == null)
		{
			Log.e(TAG, "unknown community id. skip pm25 data update");
			return;
		}
		String communityId = communityDiagram.getCommunityId();
		// After starting updates, whatever getAirQualities returns is applied at once instead of
		// waiting for the first callback.
		weatherService.startUpdating(1, communityId);
		onAirQualityUpdated(weatherService.getAirQualities());
	}

	public void setDependDevice(String value)
	{
		dependDevice = value;
	}

	@Override
	public void onResult(String refresh)
	{
		if (!TextUtils.isEmpty(refresh))
		{
			// Status is wrapped in braces, as in the other devices; only the reading key is used.
			String jsonString = String.format(Locale.getDefault(), "{%s}", refresh);
			try
			{
				JSONObject jsonObject = new JSONObject(jsonString);
				if (jsonObject.has("reading"))
				{
					setValue((float) jsonObject.getDouble("reading"));
				}
			}
			catch (JSONException e)
			{
				Log.w(TAG, "refresh failured. " + refresh, e);
			}
		}
	}
	@Override
	protected void detach(DeviceContainer paramDeviceContainer)
	{
		super.detach(paramDeviceContainer);
		if (weatherService != null)
		{
			weatherService.removeListener(this);
		}
	}

	@Override
	public boolean canBatch()
	{
		return true;
	}

	public AirQualitySensor(JSONObject jsonObject) throws JSONException
	{
		super(jsonObject);
		if (jsonObject.has(DATA_SOURCE_KEY))
		{
			dataSource = jsonObject.getString(DATA_SOURCE_KEY);
		}
		if (jsonObject.has("data_max"))
		{
			dataMax = jsonObject.getLong("data_max");
		}
		if (jsonObject.has(DATA_MIN_KEY))
		{
			dataMin = jsonObject.getLong(DATA_MIN_KEY);
		}
		if (jsonObject.has("DependDevice"))
		{
			dependDevice = jsonObject.getString("DependDevice");
		}
		if (jsonObject.has("DeviceStatus"))
		{
			onResult(jsonObject.getString("DeviceStatus"));
		}
		if (jsonObject.has("unit"))
		{
			unit = jsonObject.getString("unit");
		}
		Log.d(TAG, getSubName() + " Sensor Data From IDC API ? " + isApiSource());
		// Only API-sourced sensors start the service; other sources depend on status strings
		// through onResult.
		if (isApiSource())
		{
			initWeatherService();
		}
	}

	protected long getDataMax()
	{
		return dataMax;
	}

	protected long getDataMin()
	{
		return dataMin;
	}

	public boolean isApiSource()
	{
		// The match ignores case, so "api" also counts; a missing DataSource leaves null, which
		// gives false.
		return "API".equalsIgnoreCase(dataSource);
	}

	public boolean isCcuSource()
	{
		return "CCU".equalsIgnoreCase(dataSource);
	}

	public String getUnit()
	{
		return unit;
	}

	public int getSensorType()
	{
		return sensorType;
	}

	public String getDependDevice()
	{
		return dependDevice;
	}

	public float getValue()
	{
		return value;
	}

	/**
	 * Builds display text by type. For temperature and humidity, a -1 value is replaced with 16 or
	 * 66 in the field itself, so getValue returns that number afterward.
	 */
	public String getQualityLevel()
	{
		String qualityLevelStr = "";
		switch (getDeviceType())
		{
		case 2:
			if (value == -1.0F)
				value = 16.0F;
			// Truncates to an integer; for example, 23.7 shows as 23°.
			qualityLevelStr = String.format(Locale.getDefault(), "%d°", Integer.valueOf((int) value));
			break;
		case 5:
			qualityLevelStr = "重度污染";
			// Bands: below 40, 40 to under 80, 80 to under 120, and everything else gets the heavy
			// text. For example, 95 falls in the third band.
			if (value < 40.0F)
				qualityLevelStr = "优";
			else if (value >= 40.0F && value < 80.0F)
				qualityLevelStr = "良";
			else if (value >= 80.0F && value < 120.0F)
				qualityLevelStr = "轻度污染";
			break;
		case 3:
			if (value == -1.0F)
				value = 66.0F;
			qualityLevelStr = String.valueOf((int) value) + "%";
			break;
		case 1:
		case 6:
			qualityLevelStr = "无异味";
			// Exactly 500 still shows the no-odor text; above 500 and below 600 is light, and 600
			// or more is heavy.
			if (value > 500.0F && value < 600.0F)
				qualityLevelStr = "轻度异味";
			else if (value >= 600.0F)
				qualityLevelStr = "重度异味";

		default:
			break;
		}
		return qualityLevelStr;
	}

	public boolean isAirQuality()
	{
		return (getDeviceType() == 1) || (getDeviceType() == 6);
	}
}
