/*
 * Callback for the TV volume-up key with an empty success handler. The input, next-channel and
 * power commands extend it and only replace the name.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ProfileCallback;

class VolumeUpCommand extends ProfileCallback
{
  final TvRemoteDevice tv;

  public VolumeUpCommand(TvRemoteDevice remoteDevice, ControlDevice controlDevice)
  {
    super(controlDevice);
    this.tv = remoteDevice;
  }

  @Override
  protected String getProfileName()
  {
    return "音量加";
  }

  @Override
  protected void onSucceeded()
  {
  }
}
