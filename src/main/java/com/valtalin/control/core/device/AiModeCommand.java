/*
 * Callback for one AI-mode command from AirConditionerDevice.setAiMode. On success it writes the
 * requested flag into both the reported and target states. On failure or error it rolls the early
 * target value back to the last reported one.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ProfileCallback;

class AiModeCommand extends ProfileCallback
{
  private boolean aiValue;
  final AirConditionerDevice owner;

  public AiModeCommand(AirConditionerDevice airConditionerDevice, ControlDevice controlDevice, boolean newAIMode)
  {
    super(controlDevice);
    this.owner = airConditionerDevice;
    this.aiValue = newAIMode;
  }

  @Override
  protected void onFailed()
  {
    super.onFailed();
    this.owner.targetState.aiMode = this.owner.reportedState.aiMode;
  }

  @Override
  protected String getProfileName()
  {
    return "恒温器智能模式";
  }

  @Override
  protected void onError(String paramString)
  {
    super.onError(paramString);
    // An error is handled as a failure, so the target rollback also runs after an error.
    onFailed();
  }

  @Override
  protected void onSucceeded()
  {
    this.owner.reportedState.aiMode = this.aiValue;
    this.owner.targetState.aiMode = this.aiValue;
  }
}
