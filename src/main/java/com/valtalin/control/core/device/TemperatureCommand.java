/*
 * Callback for the target-temperature command. Success writes the sent value to the temperature of
 * both states; failure resets the target temperature to the reported one.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ProfileCallback;

class TemperatureCommand extends ProfileCallback
{
  final AirConditionerDevice owner;
  /**
   * Protected so the max and min subclasses can apply the same sent value to their own fields.
   */
  protected double value;

  public TemperatureCommand(AirConditionerDevice airConditionerDevice, ControlDevice controlDevice, double paramDouble)
  {
    super(controlDevice);
    this.owner = airConditionerDevice;
    this.value = paramDouble;
  }

  @Override
  protected void onFailed()
  {
    super.onFailed();
    this.owner.targetState.temperature = this.owner.reportedState.temperature;
  }

  @Override
  protected String getProfileName()
  {
    return "恒温器温度";
  }

  @Override
  protected void onSucceeded()
  {
    this.owner.reportedState.temperature = this.value;
    this.owner.targetState.temperature = this.value;
  }
}
