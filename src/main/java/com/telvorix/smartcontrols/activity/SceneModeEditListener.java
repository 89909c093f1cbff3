/*
 * Connects the defined-scene list to DefinedSceneModeActivity: clicks on a scene go through a
 * member check, and the activity's autoRefresh flag acts as a one-shot permit.
 */
package com.telvorix.smartcontrols.activity;

import com.valtalin.control.profile.BatchScene;
import com.telvorix.smartcontrols.items.DeviceActionListener;

class SceneModeEditListener implements DeviceActionListener {
    final DefinedSceneModeActivity activity;

    SceneModeEditListener(DefinedSceneModeActivity activity) {
        this.activity = activity;
    }
    /**
     * Consumes the flag: returns true once after execute has set it, clearing it, and false until
     * execute is called again.
     */
    public boolean canExecute() {
        boolean flag;
        if (activity.autoRefresh) {
            activity.autoRefresh = false;
            if (activity.autoRefresh)
                flag = false;
            else
                flag = true;
        } else {
            flag = activity.autoRefresh;
        }
        return flag;
    }

    public void onDeviceClicked(BatchScene scene) {
        activity.familyService.queryCurrentMember(new SceneCheckResultCallback(this, scene));
    }

    public void execute() {
        activity.autoRefresh = true;
    }

}
