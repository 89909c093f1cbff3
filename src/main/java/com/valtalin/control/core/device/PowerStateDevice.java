/*
 * Device with a single on/off flag read from the power_current status key, where 1 means on and
 * any other number means off.
 */
package com.valtalin.control.core.device;

import android.text.TextUtils;
import android.util.Log;

import com.valtalin.control.core.device2.ControlDevice;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PowerStateDevice extends ControlDevice
{
	protected boolean	power;

	protected PowerStateDevice()
	{
	}

	public PowerStateDevice(String id)
	{
		super(id);
	}

	public PowerStateDevice(JSONObject jsonObject) throws JSONException
	{
		super(jsonObject);
		// Subclasses that return false from isPowerEnabled skip applying the initial status here.
		if (jsonObject.has("DeviceStatus") && isPowerEnabled())
		{
			onResult(jsonObject.getString("DeviceStatus"));
		}
	}

	public void setPower(boolean value)
	{
		// Changes only the local flag; nothing is sent to the device.
		power = value;
	}

	@Override
	public void onResult(String refresh)
	{
		super.onResult(refresh);
		if (!TextUtils.isEmpty(refresh))
		{
			String jsonString = String.format(Locale.getDefault(), "{%s}", refresh);
			try
			{
				JSONObject jsonObject = new JSONObject(jsonString);
				// A status without this key leaves the previous power value in place.
				if (jsonObject.has("power_current"))
				{
					power = jsonObject.getInt("power_current") == 1;
				}
			}
			catch (JSONException e)
			{
				Log.w(TAG, "refresh failured. " + refresh, e);
			}
		}
	}

	protected boolean isPowerEnabled()
	{
		return true;
	}

	public boolean isPowerOn()
	{
		return power;
	}
}
