/*
 * Callback for the maximum-temperature command. It reuses the value stored by TemperatureCommand
 * but writes it to maxTemperature in both states on success, and on failure restores the target
 * maximum from the reported one.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;

class MaxTemperatureCommand extends TemperatureCommand
{
  final AirConditionerDevice owner2;

  public MaxTemperatureCommand(AirConditionerDevice airConditionerDevice, ControlDevice controlDevice, double paramDouble)
  {
    super(airConditionerDevice, controlDevice, paramDouble);
    this.owner2 = airConditionerDevice;
  }

  @Override
  protected void onFailed()
  {
    super.onFailed();
    this.owner2.targetState.maxTemperature = this.owner2.reportedState.maxTemperature;
  }

  @Override
  protected String getProfileName()
  {
    return "恒温器最高温度";
  }

  @Override
  protected void onSucceeded()
  {
    this.owner2.reportedState.maxTemperature = this.value;
    this.owner2.targetState.maxTemperature = this.value;
  }
}
