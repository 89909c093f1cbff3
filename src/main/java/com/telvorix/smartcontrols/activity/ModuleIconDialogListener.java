/*
 * Applies the icon chosen in the module screen's single-choice dialog. The work is done in
 * onCancel: it reads the selected item, closes the dialog and, when something was chosen, updates
 * both the icon row and the module being edited. onConfirm only closes the dialog.
 */
package com.telvorix.smartcontrols.activity;

import android.text.TextUtils;

import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.MessageDialog;
import com.telvorix.smartcontrols.dialogs.SingleChoiceDialog;
import com.telvorix.util.IconPathResolver;

class ModuleIconDialogListener implements DialogClickListener {

    /** 外部类引用 */
    final ModuleActivity activity;

    ModuleIconDialogListener(ModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(MessageDialog dialog) {
        // The cast assumes this listener is attached only to a SingleChoiceDialog.
        SingleChoiceDialog singleChoiceDialog = (SingleChoiceDialog) dialog;

        String value = singleChoiceDialog.getSelectedItem();

        singleChoiceDialog.dismiss();

        // When nothing is selected, whether null or empty, neither the icon row nor the module
        // changes.
        if (!TextUtils.isEmpty(value)) {
            // The displayed icon uses the path resolved under the current house's folder, while the
            // module keeps only the raw selected value.
            String iconPath = IconPathResolver.getIconPath(activity, activity.houseService.getCurrentHouseId(), value);
            activity.iconItem.setIcon(iconPath);

            activity.editingModule.setIcon(value);
        }

        singleChoiceDialog.dismiss();
    }

    @Override
    public void onConfirm(MessageDialog dialog) {
        dialog.dismiss();
    }
}
