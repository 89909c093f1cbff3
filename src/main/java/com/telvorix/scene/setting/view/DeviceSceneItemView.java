/*
 * Draws one SceneDevice row. It shows the icon file resolved against the current house id, a
 * modified or default state label depending on whether the scene is running, and a name made of
 * the owning room's name in brackets followed by the scene's subname.
 */
package com.telvorix.scene.setting.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device.SceneDevice;
import com.telvorix.util.IconPathResolver;

public class DeviceSceneItemView extends SceneItemView {

    private SceneDevice  sceneDevice;
    private HouseManageService houseService;

    public DeviceSceneItemView(Context context, HouseManageService houseService, SceneDevice device) {
        super(context, device);
        this.houseService = houseService;
        // Cast from the base class's device field, which the super constructor set to the given
        // SceneDevice.
        sceneDevice = (SceneDevice) this.device;
    }
    @Override
    public void refresh() {
        if (sceneDevice != null) {

            // An empty icon, or the literal text null, leaves whatever image the view already
            // holds.
            if (!TextUtils.isEmpty(sceneDevice.getImageIcon())
                    && !"null".equalsIgnoreCase(sceneDevice.getImageIcon())) {
                String iconPath = IconPathResolver.getIconPath(getContext(), houseService.getCurrentHouseId(), sceneDevice.getImageIcon());
                imageView.setImageBitmap(BitmapFactory.decodeFile(iconPath));
            }
            if (sceneDevice.isSceneRunning()) {
                stateText.setText(modifiedLabel);
            } else {
                stateText.setText(defaultLabel);
            }

            // For a room named Kitchen and a subname Night, the row reads 【Kitchen】Night.
            nameText.setText("【" + sceneDevice.getOwner().getRoomName() + "】" + sceneDevice.getSubName());

        }
    }

}
