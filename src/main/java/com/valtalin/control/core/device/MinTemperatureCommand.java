/*
 * Callback for the minimum-temperature command. It reuses the value stored by TemperatureCommand
 * but writes it to minTemperature in both states on success, and on failure restores the target
 * minimum from the reported one.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;

class MinTemperatureCommand extends TemperatureCommand
{
  final AirConditionerDevice owner3;

  public MinTemperatureCommand(AirConditionerDevice airConditionerDevice, ControlDevice controlDevice, double paramDouble)
  {
    super(airConditionerDevice, controlDevice, paramDouble);
    this.owner3 = airConditionerDevice;
  }

  @Override
  protected void onFailed()
  {
    super.onFailed();
    this.owner3.targetState.minTemperature = this.owner3.reportedState.minTemperature;
  }

  @Override
  protected String getProfileName()
  {
    return "恒温器最低温度";
  }

  @Override
  protected void onSucceeded()
  {
    this.owner3.reportedState.minTemperature = this.value;
    this.owner3.targetState.minTemperature = this.value;
  }
}
