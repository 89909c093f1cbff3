/*
 * Callback for the TV next-channel key. It reuses VolumeUpCommand, including its empty success
 * handler, and only changes the profile name.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;

class NextChannelCommand extends VolumeUpCommand
{
  final TvRemoteDevice tv3;

  public NextChannelCommand(TvRemoteDevice remoteDevice, ControlDevice controlDevice)
  {
    super(remoteDevice, controlDevice);
    this.tv3 = remoteDevice;
  }

  @Override
  protected String getProfileName()
  {
    return "下一频道";
  }
}
