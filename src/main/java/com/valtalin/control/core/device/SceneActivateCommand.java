/*
 * Callback for SceneDevice.activate. Success changes no local state, and the name is the profile's
 * sub-name followed by the mode suffix.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ProfileCallback;

class SceneActivateCommand extends ProfileCallback
{
  final SceneDevice owner;

  public SceneActivateCommand(SceneDevice sceneDevice, ControlDevice paramControlDevice)
  {
    super(paramControlDevice);
    this.owner = sceneDevice;
  }

  @Override
  protected String getProfileName()
  {
    return this.profile.getSubName() + "模式";
  }

  @Override
  protected void onSucceeded()
  {
  }
}
