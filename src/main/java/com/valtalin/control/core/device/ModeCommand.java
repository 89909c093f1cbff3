/*
 * Callback for the work-mode command from AirConditionerDevice.setMode. Success stores the sent
 * WorkMode instance in both the reported and target states; failure resets the target mode to the
 * reported one.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ProfileCallback;

class ModeCommand extends ProfileCallback
{
  private WorkMode mode;
  final AirConditionerDevice owner;

  public ModeCommand(AirConditionerDevice airConditionerDevice, ControlDevice controlDevice, WorkMode paramWorkMode)
  {
    super(controlDevice);
    this.owner = airConditionerDevice;
    this.mode = paramWorkMode;
  }

  @Override
  protected void onFailed()
  {
    super.onFailed();
    this.owner.targetState.mode = this.owner.reportedState.mode;
  }

  @Override
  protected String getProfileName()
  {
    return "恒温器模式";
  }

  @Override
  protected void onError(String paramString)
  {
    super.onError(paramString);
    // Errors are treated as failures, so the target mode also rolls back after an error.
    onFailed();
  }

  @Override
  protected void onSucceeded()
  {
    this.owner.reportedState.mode = this.mode;
    this.owner.targetState.mode = this.mode;
  }
}
