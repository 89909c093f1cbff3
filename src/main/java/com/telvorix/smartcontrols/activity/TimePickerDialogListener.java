/*
 * Applies the time chosen in TimingActivity's time picker dialog.
 */
package com.telvorix.smartcontrols.activity;

import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.MessageDialog;
import com.telvorix.base.widget.MyTimePicker;

class TimePickerDialogListener implements DialogClickListener {
    final TimingActivity activity;
    final MyTimePicker picker;

    TimePickerDialogListener(TimingActivity timingActivity, MyTimePicker p) {
        this.activity = timingActivity;
        this.picker = p;
    }

    /**
     * The dialog labels this cancel slot as save, so it closes the dialog and passes the picker's
     * time string to updateTime; onConfirm only dismisses.
     */
    public void onCancel(MessageDialog dialog) {
        dialog.dismiss();
        activity.updateTime(picker.getTimeString());
    }

    public void onConfirm(MessageDialog dialog) {
        dialog.dismiss();
    }
}
