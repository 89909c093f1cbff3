/*
 * Callback for a scene row click; it receives the clicked row view and the device that row shows.
 */
package com.telvorix.scene.setting.view;

import android.view.View;

import com.valtalin.control.core.device2.ControlDevice;

public interface OnIntelligentDeviceClickListener {
    public void onItemClick(View v, ControlDevice device);
}
