/*
 * Callback for the TV power key. It reuses VolumeUpCommand, including its empty success handler,
 * and only changes the profile name.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;

class PowerToggleCommand extends VolumeUpCommand
{
  final TvRemoteDevice tv4;

  public PowerToggleCommand(TvRemoteDevice remoteDevice, ControlDevice controlDevice)
  {
    super(remoteDevice, controlDevice);
    this.tv4 = remoteDevice;
  }

  @Override
  protected String getProfileName()
  {
    return "TV电源";
  }
}
