/*
 * Switches the control tab of the full air conditioner panel. Clicking a tab other than the
 * selected one moves the indicator and puts a new button group into the panel. Each button in the
 * group carries the command value under R.id.command, for the panel's own click handling to read.
 */
package com.valtalin.control.core.view;

import android.view.View;

import com.telvorix.base.widget.ButtonGroupView;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.HashMap;

class ControlClickListener implements View.OnClickListener {
    final AirConditionerFullView panel;

    ControlClickListener(AirConditionerFullView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // The tag is the tab index 0 to 4. Clicking the tab that is already selected does nothing.
        int tag = ((Integer) view.getTag()).intValue();

        if (panel.selectedTab != tag) {
            panel.indicatorBar.setShowNumber(tag);
            panel.selectedTab = tag;

            if (tag == 0) {
                ButtonGroupView group = panel.createButtonGroup(new int[]{R.mipmap.ac_temp_plus, R.mipmap.ac_temp_minus});
                group.getChildView(0).setTag(R.id.command, "+");
                group.getChildView(1).setTag(R.id.command, "-");
                panel.addToGroup(group);
            } else if (tag == 1) {
                ButtonGroupView group = panel.createButtonGroup(new int[]{
                        R.mipmap.ac_direction_icon_01, R.mipmap.ac_direction_icon_02,
                        R.mipmap.ac_direction_icon_03, R.mipmap.ac_direction_icon_04});
                // The direction commands follow the icon order, so the first icon sends 2, the
                // second 1, the third 3 and the fourth 0.
                group.getChildView(0).setTag(R.id.command, 2);
                group.getChildView(1).setTag(R.id.command, 1);
                group.getChildView(2).setTag(R.id.command, 3);
                group.getChildView(3).setTag(R.id.command, 0);
                panel.addToGroup(group);
            } else if (tag == 2) {
                ButtonGroupView group = panel.createButtonGroup(new int[]{R.mipmap.ac_mode_icon02, R.mipmap.ac_mode_icon01,
                        R.mipmap.ac_mode_icon04, R.mipmap.ac_mode_icon03});
                // Device modes are found by the label at the same position in modeLabels. A label
                // that has no entry in the map leaves a null command on that button.
                HashMap modes = panel.mapByName(panel.device.getModes());
                View view2;
                Object obj;

                for (int i = 0; i < group.getChildCount(); i++) {
                    view2 = group.getChildView(i);
                    obj = modes.get(AirConditionerFullView.modeLabels[i]);
                    view2.setTag(R.id.command, obj);
                }
                panel.addToGroup(group);
            } else if (tag == 3) {
                ButtonGroupView group = panel.createButtonGroup(new int[]{
                        R.mipmap.ac_fan_direction_icon01, R.mipmap.ac_fan_direction_icon02,
                        R.mipmap.ac_fan_direction_icon03, R.mipmap.ac_fan_direction_icon04,
                        R.mipmap.ac_fan_direction_icon05, R.mipmap.ac_fan_direction_icon06, R.mipmap.ac_fan_icon00});
                HashMap speeds = panel.mapByName(panel.device.getSpeeds());
                // The group has seven children, so fanLabels needs at least seven entries. Speeds
                // are matched by label, as modes are.
                for (int i = 0; i < group.getChildCount(); i++) {
                    View view2 = group.getChildView(i);
                    view2.setTag(R.id.command, speeds.get(AirConditionerFullView.fanLabels[i]));
                }
                panel.addToGroup(group);
            } else if (tag == 4) {
                // Tab 4 reuses the panel's existing powerSwitch instead of building a group.
                panel.addToGroup(panel.powerSwitch);
            }
        }
    }
}
