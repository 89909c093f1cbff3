/*
 * Opens the editor for one of the scene's commands when its icon is tapped, using the Integer row
 * index stored in the view's tag.
 */
package com.telvorix.smartcontrols.activity;

import android.view.View;

class IconClickListener implements View.OnClickListener {

    /**
     * 外部类引用
     */
    final SceneModeDetailsActivity activity;

    IconClickListener(SceneModeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Storing the index on the activity first keeps selectedIndex in step with the command
        // being edited.
        activity.selectedIndex = (Integer) v.getTag();
        activity.editCommandAt(activity.sceneItem, activity.selectedIndex);
    }
}
