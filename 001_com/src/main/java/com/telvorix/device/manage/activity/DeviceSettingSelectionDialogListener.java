package com.telvorix.device.manage.activity;

import com.valtalin.control.core.device2.Room;
import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.MessageDialog;
import com.telvorix.smartcontrols.dialogs.MultiChoiceDialog;

import java.util.List;

class DeviceSettingSelectionDialogListener implements DialogClickListener {

    final
    DeviceSettingAvtivity activity;

    DeviceSettingSelectionDialogListener(DeviceSettingAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(MessageDialog dialog) {
        dialog.dismiss();
        List<Integer> selected = ((MultiChoiceDialog) dialog).refreshViews();

        String value = "未绑定";
        // The lists are cleared before the check, so an empty selection leaves no rooms bound and
        // the label reads 未绑定.
        activity.selectedAreas.clear();
        activity.areas.clear();
        if (selected.size() != 0) {
            StringBuilder buffer = new StringBuilder();
            for (int i = 0; i < selected.size(); i++) {
                // Indexes from the dialog must follow the core room list's order. Ids and names
                // are added in step.
                Room room = ((Room) activity.manager.getCore().getRooms().get(
                        selected.get(i)));
                activity.areas.add(room.getId());
                activity.selectedAreas.add(room.getName());
                buffer.append(room.getName() + ",");

            }
            // Trims the trailing comma, so "A,B," becomes "A,B".
            value = buffer.substring(0, buffer.length() - 1);
        }
        activity.areaValue.setText(value);
    }

    @Override
    public void onConfirm(MessageDialog dialog) {
        dialog.dismiss();
    }

}
