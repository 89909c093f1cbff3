/*
 * Callback for the TV input-source key. It reuses VolumeUpCommand, including its empty success
 * handler, and only changes the profile name.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;

class ChangeInputCommand extends VolumeUpCommand
{
  final TvRemoteDevice tv2;

  public ChangeInputCommand(TvRemoteDevice remoteDevice, ControlDevice controlDevice)
  {
    super(remoteDevice, controlDevice);
    this.tv2 = remoteDevice;
  }

  @Override
  protected String getProfileName()
  {
    return "改变输入源";
  }
}
