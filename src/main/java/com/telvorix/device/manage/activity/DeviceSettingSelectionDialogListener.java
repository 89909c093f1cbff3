/*
 * Applies a multi-choice room pick to the device settings screen, refilling its room lists and the
 * room label.
 */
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
        List<Integer> selected = ((MultiChoiceDialog) dialog).getCheckedPositions();

        String value = "未绑定";
        // The lists are cleared in place instead of replaced, so any other holder of these list
        // objects sees the new pick. An empty pick leaves both lists empty and shows the unbound
        // label.
        activity.roomNames.clear();
        activity.selectedRooms.clear();
        if (selected.size() != 0) {
            StringBuilder buffer = new StringBuilder();
            for (int i = 0; i < selected.size(); i++) {
                Room room = ((Room) activity.houseManageService.getCurrentSession().getOtherRooms().get(
                        selected.get(i)));
                // selectedRooms takes each room's type and roomNames takes its name, at matching
                // indexes.
                activity.selectedRooms.add(room.getType());
                activity.roomNames.add(room.getRoomName());
                buffer.append(room.getRoomName() + ",");

            }
            // Cuts the trailing comma left by the loop, so "Kitchen,Hall," becomes "Kitchen,Hall".
            value = buffer.substring(0, buffer.length() - 1);
        }
        activity.areaNameText.setText(value);
    }

    @Override
    public void onConfirm(MessageDialog dialog) {
        dialog.dismiss();
    }

}
