/*
 * Maps each remote button to one prebuilt payload, handed to sendCommand along with a per-button
 * command object that gets this device twice. Nothing is read back, so the device holds no
 * channel, volume or power state.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each button sends a fixed one-key payload with value 1. The payloads are built once at class
 * load.
 */
public class TvRemoteDevice extends ControlDevice
{
	/**
	 * The null initializers run first, and the static block below replaces them at class load,
	 * before any instance can send.
	 */
	protected static String	NEXT_CHANNEL_COMMAND	= null;
	protected static String	POWER_COMMAND			= null;
	protected static String	PREV_CHANNEL_COMMAND	= null;
	protected static String	INPUT_CHANGE_COMMAND	= null;
	protected static String	VOLUME_DOWN_COMMAND		= null;
	protected static String	VOLUME_UP_COMMAND		= null;
	static
	{
		NEXT_CHANNEL_COMMAND = new JsonPayload().put("channel_next", 1).toString();
		PREV_CHANNEL_COMMAND = new JsonPayload().put("channel_prev", 1).toString();
		INPUT_CHANGE_COMMAND = new JsonPayload().put("input_change", 1).toString();
		VOLUME_DOWN_COMMAND = new JsonPayload().put("volume_reduce", 1).toString();
		VOLUME_UP_COMMAND = new JsonPayload().put("volume_increase", 1).toString();
		POWER_COMMAND = new JsonPayload().put("power_set", 1).toString();

	}

	/**
	 * Only the parent reads the JSON. This class adds no fields and no onResult handling.
	 */
	public TvRemoteDevice(JSONObject jsonObject) throws JSONException
	{
		super(jsonObject);
	}

	public void changeInput()
	{
		// Every call sends the same payload again, with no debounce or queue here, so each press
		// becomes its own command.
		sendCommand(INPUT_CHANGE_COMMAND, new ChangeInputCommand(this, this));
	}

	public void volumeUp()
	{
		sendCommand(VOLUME_UP_COMMAND, new VolumeUpCommand(this, this));
	}

	public void nextChannel()
	{
		sendCommand(NEXT_CHANNEL_COMMAND, new NextChannelCommand(this, this));
	}

	public void prevChannel()
	{
		sendCommand(PREV_CHANNEL_COMMAND, new PrevChannelControl(this, this));
	}

	/**
	 * The same payload goes out on every call, and no power state is tracked here.
	 */
	public void togglePower()
	{
		sendCommand(POWER_COMMAND, new PowerToggleCommand(this, this));
	}

	public void volumeDown()
	{
		sendCommand(VOLUME_DOWN_COMMAND, new VolumeDownControl(this, this));
	}
}
