/*
 * Lists a house's scenes in two sections so they can be edited. ControlProfile devices that are
 * triggered by a device fill the definite section, and SceneDevice entries from the sorted device
 * list fill the collective section. showScene rebuilds both containers from scratch and records
 * each row in itemViews by control name. refreshDevice uses that map to redraw a single row when a
 * ModeHolder event arrives, while a WrapperHolder event rebuilds everything from the current
 * session. Every row shares one click listener, which checks the member's role before opening the
 * editor.
 */
package com.telvorix.scene.setting;

import android.view.View;

import com.valtalin.control.core.device.SceneDevice;
import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.event.ModeHolder;
import com.valtalin.control.core.event.Message2;
import com.valtalin.control.core.event.WrapperHolder;
import com.valtalin.control.core.device2.HouseController;
import com.valtalin.control.profile.ControlProfile;
import com.telvorix.scene.setting.view.DeviceSceneItemView;
import com.telvorix.scene.setting.view.OnIntelligentDeviceClickListener;
import com.telvorix.scene.setting.view.SceneItemView;
import com.telvorix.scene.setting.view.SwitchSceneItemView;
import com.telvorix.smartcontrols.activity.BaseSceneModeActivity;

import java.util.List;

public class DefaultSceneModeActivity extends BaseSceneModeActivity {

    /**
     * One listener instance serves every row. For each click it calls
     * familyService.queryCurrentMember with a new ActivateCallback, which does the role check.
     */
    private OnIntelligentDeviceClickListener itemClickListener = new DefaultSceneModeClickListener(this);

    @Override
    protected void refreshDevice(ControlDevice mode) {
        // Only rows built by showScene are in itemViews, so events for devices without a row are
        // ignored, for example a ControlProfile not triggered by a device.
        if (itemViews.containsKey(mode.getControlName())) {
            SceneItemView ciew = (SceneItemView) itemViews.get(mode.getControlName());
            ciew.refresh();
        }
    }

    @Override
    protected void showScene(HouseController currentHouseController) {
        // Clearing the views and the map first keeps a rebuild, such as after a WrapperHolder
        // event, from duplicating rows or leaving stale entries. Both sections stay hidden unless
        // a matching device below makes one visible.
        collectiveContainer.removeAllViews();
        definiteContainer.removeAllViews();
        definiteView.setVisibility(View.GONE);
        collectiveView.setVisibility(View.GONE);
        itemViews.clear();

        List<ControlDevice> intelligentDevice = currentHouseController.getCommonDevices().getDevices();
        for (int i = 0; i < intelligentDevice.size(); i++) {
            if (intelligentDevice.get(i) instanceof ControlProfile) {
                ControlProfile item = (ControlProfile) intelligentDevice.get(i);
                // Profiles not triggered by a device are skipped entirely, so they get no row and
                // no itemViews entry.
                if (item.isTriggerByDevice()) {
                definiteView.setVisibility(View.VISIBLE);
                SwitchSceneItemView switchView = new SwitchSceneItemView(this, item);
                switchView.setOnIntelligentDeviceClickListener(itemClickListener);
                definiteContainer.addView(switchView);
                itemViews.put(item.getControlName(), switchView);
                }
            }
        }

        // Control names key the entries from both loops. If a name appears in both lists, the
        // later SceneDevice row replaces the map entry, while both views stay in their containers.
        List<ControlDevice> sceneDevices = currentHouseController.getSortedDevices();
        for (int i = 0; i < sceneDevices.size(); i++) {
            if (sceneDevices.get(i) instanceof SceneDevice) {
                SceneDevice device = (SceneDevice) sceneDevices.get(i);
                collectiveView.setVisibility(View.VISIBLE);
                DeviceSceneItemView sceneItem = new DeviceSceneItemView(this, houseService, device);
                sceneItem.setOnIntelligentDeviceClickListener(itemClickListener);
                collectiveContainer.addView(sceneItem);
                itemViews.put(device.getControlName(), sceneItem);
            }
        }
    }

    @Override
    protected void initTitleBar() {
        getTitleBar().getBtn_right().setVisibility(View.GONE);
        getTitleBar().setTitleText("修改房屋场景设置");
    }

    @Override
    protected void initSectionNames() {
            firstNameView.setText("墙面开关情景模式");
            secondNameView.setText("全局控制情景模式");
    }

    /**
     * Null modes are ignored. Non-null ones only redraw an existing row and never add one.
     */
    public void onEventMainThread(ModeHolder message) {
        if (message.getMode() != null) {
            refreshDevice(message.getMode());
        }
    }

    public void onEventMainThread(Message2 message) {
        if (message!=null){
            // Type 0 shows an info toast and type 1 a warning toast; any other type is dropped.
            if (message.getType() == 0){
                showInfoToast(message.getText());
            }else if (message.getType() == 1){
                showWarningToast(message.getText());
            }
        }
    }

    public void onEventMainThread(WrapperHolder wrapper) {
        showScene(houseService.getCurrentSession());
    }

    @Override
    protected void onCancelClick() {
        finish();
    }
}
