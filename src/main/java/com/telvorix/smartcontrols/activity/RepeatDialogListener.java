/*
 * Reads the weekday rows of the repeat dialog built by TimingActivity.showRepeatPicker and, on
 * save, writes the checked days back to the timing scene.
 */
package com.telvorix.smartcontrols.activity;

import android.widget.LinearLayout;

import com.valtalin.control.profile.RepeatDays;
import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.MessageDialog;
import com.telvorix.base.widget.SelectItemView;

class RepeatDialogListener implements DialogClickListener {
    final TimingActivity activity;
    final LinearLayout layout;

    RepeatDialogListener(TimingActivity timingActivity, LinearLayout layout) {
        this.activity = timingActivity;
        this.layout = layout;
    }

    /**
     * The dialog's cancel slot carries the save label, so this is the save path: each checked row
     * appends its index, e.g. Sunday and Wednesday checked give "03".
     */
    public void onCancel(MessageDialog dialog) {
        dialog.dismiss();
        int count = layout.getChildCount();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            SelectItemView item = (SelectItemView) layout.getChildAt(i);
            boolean v = item.getChecked();
            if (v) {
                builder.append(i);
            }
        }
        if (builder.length() > 0) {
            RepeatDays days = new RepeatDays(builder.toString());
            activity.updateRepeat(days);
        } else {
            // With nothing checked, only the row label changes to the no-repeat text; the scene's
            // days are left as they were.
            activity.repeatItem.setState("不重复");
        }
    }

    public void onConfirm(MessageDialog dialog) {
        dialog.dismiss();
    }
}
