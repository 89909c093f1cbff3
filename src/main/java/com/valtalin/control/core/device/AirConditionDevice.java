/*
 * Models an air conditioner whose power, target temperature, mode and fan speed are changed by
 * sending small JSON commands and read back from status strings. The JSON constructor builds the
 * mode and speed option lists, pairing each name with the instruction number at the same index,
 * and takes the first entry of each as the default. Each setter writes the requested value into
 * the shared state object before sending, so getters return it at once. onResult later overwrites
 * state with what the device reports, turning reported mode and speed indices into entries of
 * those same lists. createDetail turns the lists and temperature bounds into UI actions that use
 * the same command and status keys.
 */
package com.valtalin.control.core.device;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.valtalin.control.core.device.command.ActionGroup;
import com.valtalin.control.core.device.command.ColorAction;
import com.valtalin.control.core.device.command.LevelAction;
import com.valtalin.control.core.device.command.ReplaceAction;
import com.valtalin.control.core.device.command.ThresholdAction;
import com.telvorix.base.activity.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AirConditionDevice extends PowerStateDevice {
	protected static final String MODE_SET_KEY = "mode_set";
	protected static final String SPEED_SET_KEY = "speed_set";
	protected static final String TEMPERATURE_SET_KEY = "temperature_set";
	protected static final String POWER_CURRENT_KEY = "power_current";
	protected static final String TEMPERATURE_CURRENT_KEY = "temperature_current";
	protected static final String MODE_CURRENT_KEY = "mode_current";
	protected static final String SPEED_CURRENT_KEY = "speed_current";
	protected static final String ROOM_TEMPERATURE_CURRENT_KEY = "room_temperature_current";

	protected static final String MODES_KEY = "modes";
	protected static final String MODE_INSTRUCTIONS_KEY = "mode_instructions";
	protected static final String SPEEDS_KEY = "speeds";
	protected static final String SPEED_INSTRUCTIONS_KEY = "speed_instrunctions";
	protected static final String STATUS_KEY = "status";
	/**
	 * Last temperature, mode and speed taken from a report; getters read state instead, which also
	 * holds values just requested.
	 */
	float temperature;
	Option mode;
	SpeedLevel speed;
	/**
	 * Only onResult sets this, and it is kept outside state.
	 */
	private float roomTemperature;
	private float minTemperature;
	private float maxTemperature;
	/**
	 * Both lists keep JSON order, and a reported mode_current or speed_current value is an index
	 * into them, so list order decides which option an index selects.
	 */
	private List modeList = new ArrayList();
	private List speeds = new ArrayList();
	/**
	 * Backs every getter; setters and onResult both write it.
	 */
	DeviceState state = new DeviceState(this);

	protected AirConditionDevice() {
	}

	public AirConditionDevice(String controlName) {
		super(controlName);
	}

	public AirConditionDevice(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
		// A missing bound stays 0, so with neither key the level action from createDetail spans 0
		// to 0.
		if (jsonObject.has("data_min")) {
			minTemperature = (float) jsonObject.getDouble("data_min");
		}
		if (jsonObject.has("data_max")) {
			maxTemperature = (float) jsonObject.getDouble("data_max");
		}
		if (jsonObject.has(MODES_KEY)) {
			JSONArray modes = jsonObject.getJSONArray(MODES_KEY);
			// When modes is present, mode_instructions must also be present and at least as long,
			// or getJSONArray or getInt throws and construction fails.
			JSONArray modeIntructions = jsonObject
					.getJSONArray(MODE_INSTRUCTIONS_KEY);
			for (int i = 0; i < modes.length(); i++) {
				modeList.add(new Option(modes.getString(i), modeIntructions
						.getInt(i)));
			}
		}
		// With no modes the default mode stays null.
		if (modeList.size() > 0) {
			mode = (Option) modeList.get(0);
		}
		if (jsonObject.has(SPEEDS_KEY)) {
			// This local shadows the speeds field, hence this.speeds inside the loop.
			JSONArray speeds = jsonObject.getJSONArray(SPEEDS_KEY);
			JSONArray speedInstrunctions = jsonObject
					.getJSONArray(SPEED_INSTRUCTIONS_KEY);
			for (int i = 0; i < speeds.length(); i++) {
				this.speeds.add(new SpeedLevel(speeds.getString(i),
						speedInstrunctions.getInt(i)));
			}
		}
		// The local array is out of scope here, so this is the field again; the default speed is
		// its first entry or null.
		if (speeds.size() > 0) {
			speed = (SpeedLevel) speeds.get(0);
		}
		if (jsonObject.has("DeviceStatus")) {
			// The initial status string goes through the same parser as later reports.
			onResult(jsonObject.getString("DeviceStatus"));
		}
	}

	public void setTemperature(float t) {
		// Recorded before sending, so getTemperature returns the new value before any report
		// confirms it.
		state.temperature = t;
		String request = new JsonPayload().put(TEMPERATURE_SET_KEY, t)
				.toString();
		sendCommand(request, new TemperatureCallback(this, this, t));
	}

	public void setMode(Option mode) {
		// Refused because the request is built from mode.getValue().
		if (mode == null) {
			throw new RuntimeException("mode can't be null");
		}
		state.mode = mode;
		String request = new JsonPayload()
				.put(MODE_SET_KEY, mode.getValue()).toString();
		sendCommand(request, new ModeOptionCallback(this, this, mode));
	}

	public void setSpeed(SpeedLevel speed) {
		if (speed == null) {
			throw new RuntimeException("speed can't be null");
		}
		state.speed = speed;
		String request = new JsonPayload().put(SPEED_SET_KEY, speed.getValue())
				.toString();
		sendCommand(request, new SpeedLevelCallback(this, this, speed));
	}

	@Override
	public void setPower(boolean power) {
		state.power = power;
		// On is sent as 1 and off as 0, the same encoding onResult expects in power_current.
		String request = new JsonPayload()
				.put("power_set", (power ? 1 : 0)).toString();
		sendCommand(request, new PowerCallback(this, this, power));
	}

	public void setMinTemperature(float minTemperature) {
		this.minTemperature = minTemperature;
	}

	public void setMaxTemperature(float maxTemperature) {
		this.maxTemperature = maxTemperature;
	}

	@Override
	public void onResult(String result) {
		// Null or empty results are ignored and post no event.
		if (!TextUtils.isEmpty(result)) {
			// The result holds bare key/value pairs, so braces are added; for example
			// "power_current":1,"mode_current":2 becomes an object with those two keys.
			String json = String.format(Locale.getDefault(), "{%s}", result);
			try {
				JSONObject data = new JSONObject(json);
				// A status key, whatever its value, sets status 0 and no other field in the result
				// is read.
				if (data.has(STATUS_KEY)) {
					setStatus(0);
				} else {
					if (isStatus()) {
						setStatus(1);
					}
					if (data.has(POWER_CURRENT_KEY)) {
						// Any value other than 1 counts as off.
						power = data.getInt(POWER_CURRENT_KEY) == 1 ? true
								: false;
						state.power = power;
					}
					if (data.has(TEMPERATURE_CURRENT_KEY)) {
						// Read with getDouble, so a reported 23.5 is stored as 23.5.
						temperature = (float) data.getDouble(TEMPERATURE_CURRENT_KEY);
						state.temperature = temperature;
					}
					if (data.has(MODE_CURRENT_KEY)) {
						int modeIndex = data.getInt(MODE_CURRENT_KEY);
						// An index at or beyond the list size leaves the mode unchanged; for
						// example 3 with three modes is ignored.
						if (modeList.size() > modeIndex) {
							mode = (Option) modeList.get(modeIndex);
							state.mode = mode;
						}
					}
					if (data.has(SPEED_CURRENT_KEY)) {
						int speedIndex = data.getInt(SPEED_CURRENT_KEY);
						// Same index rule as for modes, applied to the speed list.
						if (speeds.size() > speedIndex) {
							speed = (SpeedLevel) speeds.get(speedIndex);
							state.speed = speed;
						}
					}
					if (data.has(ROOM_TEMPERATURE_CURRENT_KEY)) {
						roomTemperature = (float) data
								.getDouble(ROOM_TEMPERATURE_CURRENT_KEY);
					}
				}
				// Posted after every result that parses, including one with only a status key; a
				// parse error is only logged.
				postDeviceEvent();
			} catch (JSONException e) {
				Log.w(TAG, "refresh failured. " + result, e);
			}
		}
	}

	@Override
	protected boolean isPowerEnabled() {
		return false;
	}

	@Override
	public ActionGroup createDetail() {
		// Four actions are added to the parent's group, each pairing a set command with the
		// current key that onResult reads.
		ActionGroup group = super.createDetail();
		Application context = BaseApplication.getInstance();
		ColorAction pa = new ColorAction(context);
		pa.setLabel("电源设置");
		pa.setCommand("power_set");
		pa.setStatus(POWER_CURRENT_KEY);
		group.addAction(pa);
		LevelAction ta = new LevelAction(context);
		// The floats are copied when this runs, so later setMinTemperature or setMaxTemperature
		// calls don't change an action already built.
		ta.setMax(maxTemperature);
		ta.setMin(minTemperature);
		ta.setCommand(TEMPERATURE_SET_KEY);
		ta.setStatus(TEMPERATURE_CURRENT_KEY);
		ta.setLabel("温度设置");
		group.addAction(ta);
		ThresholdAction ma = new ThresholdAction(context);
		ma.setOptions(modeList);
		ma.setCommand(MODE_SET_KEY);
		ma.setStatus(MODE_CURRENT_KEY);
		ma.setLabel("模式设置");
		group.addAction(ma);
		ReplaceAction sa = new ReplaceAction(context);
		sa.setOptions(speeds);
		sa.setCommand(SPEED_SET_KEY);
		sa.setStatus(SPEED_CURRENT_KEY);
		sa.setLabel("风速设置");
		group.addAction(sa);
		return group;
	};

	/**
	 * Returns the internal list, not a copy, so a caller's change shifts which option a reported
	 * index selects.
	 */
	public List getModes() {
		return modeList;
	}

	public List getSpeeds() {
		return speeds;
	}

	public Option getMode() {
		// May hold a requested mode that no report has confirmed yet.
		return state.mode;
	}

	public SpeedLevel getSpeed() {
		return state.speed;
	}

	public float getTemperature() {
		return state.temperature;
	}

	@Override
	public boolean isPowerOn() {
		return state.power;
	}

	public float getRoomTemperature() {
		return roomTemperature;
	}

	public float getMinTemperature() {
		return minTemperature;
	}

	public float getMaxTemperature() {
		return maxTemperature;
	}
}
