/*
 * Applies a multi-choice room pick to the confirm screen, rebuilding its two room lists and the
 * label that shows the picked names.
 */
package com.telvorix.device.manage.activity;

import com.valtalin.control.core.device2.Room;
import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.MessageDialog;
import com.telvorix.smartcontrols.dialogs.MultiChoiceDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择房间
 */
class ConfirmSelectionDialogListener implements DialogClickListener {

    final ConfirmActivity activity;

    ConfirmSelectionDialogListener(ConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(MessageDialog dialog) {
        dialog.dismiss();
        List<Integer> selected = ((MultiChoiceDialog) dialog).getCheckedPositions();
        // This is the label shown when no room is checked.
        String value = "未绑定";
        // Fresh lists are made on each pick, so an empty pick unbinds. areas holds room ids and
        // selectedAreas holds names, index-aligned.
        activity.areas = new ArrayList<String>();
        activity.selectedAreas = new ArrayList<String>();
        if (selected.size() != 0) {
            StringBuilder buffer = new StringBuilder();
            for (int i = 0; i < selected.size(); i++) {
                Room room = ((Room) activity.houseManageService.getCurrentSession().getOtherRooms().get(selected
                        .get(i)));
                activity.areas.add(room.getType());
                activity.selectedAreas.add(room.getRoomName());
                buffer.append(room.getRoomName() + ",");

            }
            // Drops the trailing comma: rooms Kitchen and Hall build "Kitchen,Hall," and end as
            // "Kitchen,Hall". The loop ran at least once here, so the buffer is never empty.
            value = buffer.substring(0, buffer.length() - 1);
        }
        activity.typeValue.setText(value);
    }

    @Override
    public void onConfirm(MessageDialog dialog) {
        dialog.dismiss();
    }
}
