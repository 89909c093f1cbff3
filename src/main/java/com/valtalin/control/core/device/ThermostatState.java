/*
 * Plain holder for one snapshot of thermostat values. Its fields are package-visible, so
 * AirConditionerDevice and the command callbacks read and write them directly, while other code
 * uses the getters.
 */
package com.valtalin.control.core.device;

public final class ThermostatState
{
	protected double	temperature;
	/**
	 * Null until a known mode code is reported or a mode is set.
	 */
	protected WorkMode	mode;
	/** AI模式设置 */
	protected boolean	aiMode;
	protected double	roomTemperature;
	protected boolean	online;
	protected boolean	inHome;
	protected double	maxTemperature;
	protected double	minTemperature;
	protected double	humidity;

	/**
	 * Copies all nine fields into the given state; mode is shared by reference, not duplicated.
	 */
	protected void copyTo(ThermostatState thermostatState)
	{
		thermostatState.aiMode = aiMode;
		thermostatState.inHome = inHome;
		thermostatState.online = online;
		thermostatState.humidity = humidity;
		thermostatState.mode = mode;
		thermostatState.roomTemperature = roomTemperature;
		thermostatState.temperature = temperature;
		thermostatState.maxTemperature = maxTemperature;
		thermostatState.minTemperature = minTemperature;
	}

	public double getHumidity()
	{
		return humidity;
	}

	public double getMaxTemperature()
	{
		return maxTemperature;
	}

	public double getMinTemperature()
	{
		return minTemperature;
	}

	public double getRoomTemperature()
	{
		return roomTemperature;
	}

	public double getTemperature()
	{
		return temperature;
	}

	public WorkMode getMode()
	{
		return mode;
	}

	public boolean isAiMode()
	{
		return aiMode;
	}

	public boolean isInHome()
	{
		return inHome;
	}

	public boolean isOnline()
	{
		return online;
	}
}
