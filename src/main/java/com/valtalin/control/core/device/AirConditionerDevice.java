/*
 * Models a thermostat that keeps two ThermostatState objects. reportedState is filled from device
 * status strings in onResult. targetState is changed by each setter at once, before the JSON
 * command is sent. Each command carries a callback: on success it writes the sent value into both
 * states, and on failure it copies the reported value back into the target, so the target shows
 * the pending request until the device answers. createDetail builds UI controls from the same
 * keys.
 */
package com.valtalin.control.core.device;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.valtalin.control.core.device.command.ActionGroup;
import com.valtalin.control.core.device.command.ColorAction;
import com.valtalin.control.core.device.command.LevelAction;
import com.valtalin.control.core.device.command.SwitchAction;
import com.valtalin.control.core.device2.ControlDevice;
import com.telvorix.base.activity.BaseApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

//恒温器
public class AirConditionerDevice extends ControlDevice
{
	/**
	 * 回家/离家模式设置
	 */
	private static final String	IN_HOME_KEY					= "in_home";
	private static final String	IN_HOME_CURRENT_KEY			= "in_home_current";

	/**
	 * AI模式设置
	 */
	private static final String	AI_CURRENT_KEY				= "ai_current";
	private static final String	AI_SET_KEY					= "ai_set";
	/**
	 * The four work modes. onResult matches incoming mode codes against these instances, and
	 * createDetail offers them as switch options.
	 */
	private List				modes						= null;
	/**
	 * The last state the device reported. Command callbacks roll targetState back to it on
	 * failure.
	 */
	ThermostatState				reportedState;
	/**
	 * The requested state. Setters write it before the command's outcome is known.
	 */
	ThermostatState				targetState;

	/**
	 * 设置空调目标温度
	 * 
	 * @param value
	 */
	public void setTemperature(double value)
	{
		// The target is set before sending, so readers see the new value right away;
		// TemperatureCommand restores it from reportedState if the command fails.
		JsonPayload jsonPayload = new JsonPayload();
		jsonPayload.put("temperature_set", value);
		targetState.temperature = value;
		sendCommand(jsonPayload.toString(), new TemperatureCommand(this, this, value));
	}

	public void setMode(WorkMode mode)
	{
		JsonPayload jsonPayload = new JsonPayload();
		jsonPayload.put("mode_set", mode.getValue());
		targetState.mode = mode;
		sendCommand(jsonPayload.toString(), new ModeCommand(this, this, mode));
	}

	public void setAiMode(boolean aiMode)
	{
		JsonPayload jsonPayload = new JsonPayload();
		// Booleans are sent as 1 or 0, and the reply is read back from ai_current, not ai_set.
		jsonPayload.put(AI_SET_KEY, aiMode ? 1 : 0);
		targetState.aiMode = aiMode;
		sendCommand(jsonPayload.toString(), new AiModeCommand(this, this, aiMode));
	}

	public void setMaxTemperature(double value)
	{
		// Unlike the other setters, the max and min setters leave targetState alone until their
		// command succeeds.
		JsonPayload jsonPayload = new JsonPayload();
		jsonPayload.put("temperature_max_current", value);
		sendCommand(jsonPayload.toString(), new MaxTemperatureCommand(this, this, value));
	}

	/**
	 * 设置回家、离家模式
	 * 
	 * @param inHome
	 */
	public void setInHome(boolean inHome)
	{
		JsonPayload jsonPayload = new JsonPayload();
		jsonPayload.put(IN_HOME_KEY, inHome ? 1 : 0);
		targetState.inHome = inHome;
		sendCommand(jsonPayload.toString(), new InHomeCommand(this, this, inHome));
	}

	public void setMinTemperature(double value)
	{
		JsonPayload jsonPayload = new JsonPayload();
		jsonPayload.put("temperature_min_current", value);
		sendCommand(jsonPayload.toString(), new MinTemperatureCommand(this, this, value));
	}

	public AirConditionerDevice(JSONObject jsonObject) throws JSONException
	{
		super(jsonObject);

		// The mode list and both states must exist before the status is applied below, because
		// onResult reads modes and writes both states.
		modes = new ArrayList();
		modes.add(WorkMode.cool());
		modes.add(WorkMode.off());
		modes.add(WorkMode.heat());
		modes.add(WorkMode.auto());

		reportedState = new ThermostatState();
		targetState = new ThermostatState();
		if (jsonObject.has("DeviceStatus"))
		{
			onResult(jsonObject.getString("DeviceStatus"));
		}
	}

	public List getModes()
	{
		return modes;
	}

	@Override
	public void onResult(String result)
	{
		super.onResult(result);
		if (!TextUtils.isEmpty(result))
		{
			// 当前
			String jsonString = String.format(Locale.getDefault(), "{%s}", result);
			try
			{
				JSONObject jsonObject = new JSONObject(jsonString);
				//online
				if (jsonObject.has("online_current"))
				{
					// A value of 0 marks the device as online; any other number marks it offline.
					reportedState.online = jsonObject.getInt("online_current") == 0;
					targetState.online = reportedState.online;
				}
				if (jsonObject.has("temperature_current"))
				{
					//Temperature
					reportedState.temperature = jsonObject.getDouble("temperature_current");
					targetState.temperature = reportedState.temperature;
				}
				if (jsonObject.has("room_temperature_current"))
				{
					reportedState.roomTemperature = jsonObject.getDouble("room_temperature_current");
					targetState.roomTemperature = reportedState.roomTemperature;
				}
				if (jsonObject.has("mode_current"))
				{
					int modeValue = jsonObject.getInt("mode_current");
					// Only a code that matches one of the four modes is taken; for example,
					// mode_current 2 selects the heat instance. An unknown code leaves the mode
					// unchanged in both states.
					for (Iterator iterator = modes.iterator(); iterator.hasNext();)
					{
						Object object = (WorkMode) iterator.next();
						if (((WorkMode) object).getValue() == modeValue)
						{
							//modes
							reportedState.mode = (WorkMode) object;
							targetState.mode = reportedState.mode;
							break;
						}
					}
				}
				if (jsonObject.has(IN_HOME_CURRENT_KEY))
				{
					reportedState.inHome = jsonObject.getInt(IN_HOME_CURRENT_KEY) == 1;
					targetState.inHome = reportedState.inHome;
				}
				if (jsonObject.has("temperature_min_current"))
				{
					//最低温度
					reportedState.minTemperature = jsonObject.getDouble("temperature_min_current");
					targetState.minTemperature = reportedState.minTemperature;
				}
				if (jsonObject.has("temperature_max_current"))
				{
					//最高温度
					reportedState.maxTemperature = jsonObject.getDouble("temperature_max_current");
					targetState.maxTemperature = reportedState.maxTemperature;
				}
				if (jsonObject.has("humidity_current"))
				{
					//湿度
					reportedState.humidity = jsonObject.getDouble("humidity_current");
					targetState.humidity = reportedState.humidity;
				}
				if (jsonObject.has(AI_CURRENT_KEY))
				{
					reportedState.aiMode = jsonObject.getInt(AI_CURRENT_KEY) == 1;
					targetState.aiMode = reportedState.aiMode;
				}
				// The event is posted only if every present key parses. A value of the wrong type
				// throws JSONException, which keeps the fields already read and posts no event.
				postDeviceEvent();
			}
			catch (JSONException e)
			{
				Log.w(TAG, "refresh command failured. " + result, e);
			}
		}
	}

	@Override
	public ActionGroup createDetail()
	{
		ActionGroup actionGroup = super.createDetail();
		Application context = BaseApplication.getInstance();
		ColorAction inhomeModeAction = new ColorAction(context);
		inhomeModeAction.setLabel("回家/离家模式设置");
		inhomeModeAction.setCommand(IN_HOME_KEY);
		inhomeModeAction.setStatus(IN_HOME_KEY);
		actionGroup.addAction(inhomeModeAction);

		ColorAction aiModeAction = new ColorAction(context);
		aiModeAction.setLabel("智能模式设置");
		aiModeAction.setCommand(AI_SET_KEY);
		aiModeAction.setStatus(AI_CURRENT_KEY);
		actionGroup.addAction(aiModeAction);

		SwitchAction modeAction = new SwitchAction(context);
		modeAction.setLabel("工作模式设置");
		modeAction.setCommand("mode_set");
		modeAction.setStatus("mode_current");
		modeAction.setOptions(modes);
		actionGroup.addAction(modeAction);

		LevelAction levelAction = new LevelAction(context);
		// The slider bounds are the reported limits at the time the detail is built; before any
		// report both are 0.0.
		levelAction.setMax(reportedState.maxTemperature);
		levelAction.setMin(reportedState.minTemperature);
		levelAction.setCommand("temperature_set");
		levelAction.setStatus("temperature_current");
		levelAction.setLabel("温度设置");
		actionGroup.addAction(levelAction);
		return actionGroup;
	}

	public ThermostatState getTargetState()
	{
		// Returns the live object that setters, callbacks and onResult change, not a copy.
		return targetState;
	}

}
