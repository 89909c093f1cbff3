/*
 * Routes clicks from the two setting rows by reference equality: the name row opens the name
 * dialog and the icon row opens the icon picker. Clicks from any other view do nothing.
 */
package com.telvorix.scene.setting;

import android.view.View;

class SettingSceneClickListener implements View.OnClickListener {
    final SettingDefaultSceneModeActivity activity;

    SettingSceneClickListener(SettingDefaultSceneModeActivity defaultSceneModeActivity) {
        this.activity = defaultSceneModeActivity;
    }

    @Override
    public void onClick(final View view) {
      if (view==activity.nameView){
         activity.showNameDialog();
      }else if (view==activity.iconView){
         activity.showIconPicker();
      }
    }
}
