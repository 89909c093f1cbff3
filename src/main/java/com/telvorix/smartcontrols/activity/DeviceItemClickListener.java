package com.telvorix.smartcontrols.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valtalin.control.core.device.command.DeviceAction;
import com.valtalin.control.core.device2.ControlDevice;
import com.telvorix.smartcontrols.dialogs.ListSelectDialog;

import java.util.List;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * 外部类引用
     */
    final SceneModeDetailsActivity activity;

    DeviceItemClickListener(SceneModeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes the session's controllable device list, which showDevicePicker
        // lists, so both must keep the same devices in the same order.
        activity.selectedDevice = (ControlDevice) activity.houseService.getCurrentSession().getControllableDevices().get(position);
        List<DeviceAction> commandList = activity.selectedDevice.createDetail().getActions();
        // Names are copied in command order, so a row index in this dialog is also the command's
        // index in getActions().
        String[] commands = new String[commandList.size()];

        for (int i = 0; i < commandList.size(); i++) {
            commands[i] = commandList.get(i).getLabel();
        }

        activity.firstDialog = new ListSelectDialog(activity, commands);
        activity.firstDialog.setTitleText(activity.selectedDevice.getDisplayName());

        activity.firstDialog.setOnItemClickListener(activity.commandItemClickListener);
        activity.firstDialog.show();
    }
}
