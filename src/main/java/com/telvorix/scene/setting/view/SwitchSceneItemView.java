/*
 * Draws one ControlProfile row with the fixed switch icon and the profile's subname. The state
 * shows the modified label when the profile reports isOverrided, otherwise the default label.
 */
package com.telvorix.scene.setting.view;

import android.content.Context;

import com.valtalin.control.profile.ControlProfile;
import com.bratelio.vanke.sunan.mobile.R;

public class SwitchSceneItemView extends SceneItemView {

    private ControlProfile scene;

    public SwitchSceneItemView(Context context, ControlProfile device) {
        super(context, device);
        // Taken from the base class's device field, which the super constructor set to this same
        // profile.
        this.scene = (ControlProfile) this.device;
    }

    @Override
    public void refresh() {
        if (scene != null) {
            imageView.setImageResource(R.mipmap.icon_switch);
            nameText.setText(scene.getSubName());
            if (scene.isOverrided()) {
                stateText.setText(modifiedLabel);
            } else {
                stateText.setText(defaultLabel);
            }
        }
    }
}
