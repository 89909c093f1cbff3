/*
 * Callback for the home/away command from AirConditionerDevice.setInHome. Success stores the sent
 * flag in both the reported and target states; failure or error resets the target flag to the
 * reported one.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ProfileCallback;

class InHomeCommand extends ProfileCallback
{
  private boolean inHome;
  final AirConditionerDevice owner;

  public InHomeCommand(AirConditionerDevice airConditionerDevice, ControlDevice controlDevice, boolean newInHome)
  {
    super(controlDevice);
    this.owner = airConditionerDevice;
    this.inHome = newInHome;
  }

  @Override
  protected void onFailed()
  {
    super.onFailed();
    this.owner.targetState.inHome = this.owner.reportedState.inHome;
  }

  @Override
  protected String getProfileName()
  {
    // The name depends on the requested flag: true gives the at-home text, false the away text.
    StringBuilder localStringBuilder = new StringBuilder().append("恒温器");
    return localStringBuilder.append(this.inHome ? "在家模式" : "离家模式").toString();
  }

  @Override
  protected void onError(String paramString)
  {
    super.onError(paramString);
    onFailed();
  }

  @Override
  protected void onSucceeded()
  {
    this.owner.reportedState.inHome = this.inHome;
    this.owner.targetState.inHome = this.inHome;
  }
}
