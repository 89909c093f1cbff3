/*
 * Routes taps on the module screen by view identity. The scene name row opens the name dialog, the
 * icon row opens the icon picker, and any other view is ignored.
 */
package com.telvorix.smartcontrols.activity;

import android.view.View;

class ModuleClickListener implements View.OnClickListener {

    /** 外部类引用 */
    final ModuleActivity activity;

    ModuleClickListener(ModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.sceneNameItem) {
            activity.showNameDialog();
        } else if (v == activity.iconItem) {
            activity.showIconPicker();
        }
    }

}
