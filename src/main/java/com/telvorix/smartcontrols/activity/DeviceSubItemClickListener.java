/*
 * Handles a tap in the first picker dialog, which lists the selected device's commands. It stores
 * the chosen command on the activity and opens a second dialog that lists that command's values. A
 * tap in the second dialog is handed to the activity's subItemClickListener.
 */
package com.telvorix.smartcontrols.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valtalin.control.core.device.command.DeviceAction;
import com.telvorix.smartcontrols.dialogs.ListSelectDialog;

import java.util.List;

class DeviceSubItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * 外部类引用
     */
    final SceneModeDetailsActivity activity;

    DeviceSubItemClickListener(SceneModeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // createDetail is called again here, so position picks the right command only if it
        // returns the commands in the same order as when the first dialog was filled.
        List<DeviceAction> commandList = activity.selectedDevice.createDetail().getActions();
        activity.selectedCommand = commandList.get(position);
        List<String> optionList = activity.selectedCommand.getValues();

        activity.secondDialog = new ListSelectDialog(activity, optionList);
        activity.secondDialog.setTitleText(activity.selectedCommand.getLabel());

        activity.secondDialog.setOnItemClickListener(activity.subItemClickListener);
        activity.secondDialog.show();
    }
}
