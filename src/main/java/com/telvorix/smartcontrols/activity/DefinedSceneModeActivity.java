/*
 * Lists the house's scenes in two sections and keeps them in step with bus events. showScene
 * rebuilds both sections from the status queue: timing scenes go to the definite section and batch
 * scenes to the collective section. Each row view is stored in itemViews under its scene's control
 * name. StatePair and ModeHolder events refresh a single row through that map. ProfileHolder,
 * Placeholder, SpeedHolder and WrapperHolder events rebuild the whole list. The bus registration
 * and the first showScene call come from the base class's onCreate.
 */
package com.telvorix.smartcontrols.activity;

import android.view.View;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.HouseController;
import com.valtalin.control.core.event.Message2;
import com.valtalin.control.core.event.ModeHolder;
import com.valtalin.control.core.event.Placeholder;
import com.valtalin.control.core.event.ProfileHolder;
import com.valtalin.control.core.event.SpeedHolder;
import com.valtalin.control.core.event.StatePair;
import com.valtalin.control.core.event.WrapperHolder;
import com.valtalin.control.profile.BatchScene;
import com.valtalin.control.profile.ClockingScene;
import com.valtalin.control.ui.setting.service.ConfigCallback;
import com.telvorix.smartcontrols.dialogs.OperationListener;
import com.telvorix.smartcontrols.items.DeviceActionListener;
import com.telvorix.smartcontrols.items.DeviceItemView;
import com.telvorix.smartcontrols.items.RefreshOnAttachView;
import com.telvorix.smartcontrols.items.TimingChangeListener;
import com.telvorix.smartcontrols.items.TimingItemView;

import java.util.List;

/**
 * 情景模式界面
 */
public class DefinedSceneModeActivity extends BaseSceneModeActivity {

    /**
     * Looks up the row by control name, so an event for a scene with no row on screen is ignored.
     * The cast assumes every stored row is a RefreshOnAttachView.
     */
    @Override
    protected void refreshDevice(ControlDevice profile) {
        if (itemViews.containsKey(profile.getControlName())) {
            ((RefreshOnAttachView)itemViews.get(profile.getControlName())).refresh();
        }
    }

    @Override
    protected void showScene(HouseController houseController) {
        // Everything is cleared first so that a rebuild never duplicates rows or leaves stale
        // entries in itemViews.
        definiteContainer.removeAllViews();
        collectiveContainer.removeAllViews();
        // Both sections start hidden. A section is shown only when at least one scene of its kind
        // is found, so a house with only batch scenes never shows the timing section.
        definiteView.setVisibility(View.GONE);
        collectiveView.setVisibility(View.GONE);
        itemViews.clear();

        List<ControlDevice> devices = houseController.getStatusQueue().getAllScenes();
        // A scene that is neither a ClockingScene nor a BatchScene gets no row. If two scenes
        // share a control name, both rows are shown but the map keeps only the later one.
        for (ControlDevice d : devices) {
            if (d instanceof ClockingScene) {
                definiteView.setVisibility(View.VISIBLE);
                TimingItemView tiv = new TimingItemView(this, (ClockingScene)d);
                definiteContainer.addView(tiv);
                itemViews.put(d.getControlName(), tiv);
                tiv.setOnChange(itemChangeListener);
                tiv.setOnLongClickListener(itemLongClickListener);
                // The scene object itself is stored as the tag, so listeners can read the scene
                // behind a row from the view.
                tiv.setTag(d);
            } else if (d instanceof BatchScene) {
                collectiveView.setVisibility(View.VISIBLE);
                DeviceItemView div = new DeviceItemView(this, (BatchScene)d, houseService);
                collectiveContainer.addView(div);
                itemViews.put(d.getControlName(), div);
                div.setOnItemClickListener(itemClickListener);
                div.setOnLongClickListener(itemLongClickListener);
                div.setTag(d);
            }
        }
    }

    @Override
    protected void initTitleBar() {
        getTitleBar().setTitleText("情景模式");
    }

    @Override
    protected void initSectionNames() {

    }

    View contentView;

    private TimingChangeListener itemChangeListener = new DefinedSceneModeListener(this); // 定时情景模式回调

    private DeviceActionListener itemClickListener = new SceneModeEditListener(this); // 集控情景模式点击回调

    boolean autoRefresh = true;

    ControlDevice selectedDevice = null;

    /**
     * 长按item
     */
    private View.OnLongClickListener itemLongClickListener = new SceneLongClickListener(this);

    OperationListener operationListener = new DefinedSceneModeActionListener(this);

    // -------------------------------事件放到主线程进行处理----------------------------
    /**
     * 刷新对应情景模式的状态
     */
    public void onEventMainThread(final StatePair pair) {
        // The profile carried by the pair is routed through refreshDevice, so only that scene's
        // row is redrawn.
        refreshDevice(pair.getProfile());
    }

    /**
     * 重新加载情景模式列表
     *
     * @param holder
     */
    public void onEventMainThread(ProfileHolder holder) {
        // The list is reloaded from the current session rather than from the holder's contents.
        showScene(houseService.getCurrentSession());
    }

    /**
     * 重新加载情景模式列表
     *
     * @param holder
     */
    public void onEventMainThread(Placeholder holder) {
        showScene(houseService.getCurrentSession());
    }

    /**
     * 重新加载情景模式列表
     *
     * @param speed
     */
    public void onEventMainThread(SpeedHolder speed) {
        showScene(houseService.getCurrentSession());
    }

    /**
     * 情景模式状态变更
     *
     * @param holder
     */
    public void onEventMainThread(ModeHolder holder) {
        refreshDevice(holder.getMode());
    }

    /**
     * 提示消息
     *
     * @param message
     */
    public void onEventMainThread(Message2 message) {
        if (message != null) {
            // Type 0 shows an info toast and type 1 a warning toast. Any other type shows nothing.
            if (message.getType() == 0) {
                showInfoToast(message.getText());
            } else if (message.getType() == 1) {
                showWarningToast(message.getText());
            }
        }
    }

    public void onEventMainThread(WrapperHolder holder) {
        showScene(houseService.getCurrentSession());
    }

    // -------------------------------事件放到主线程进行处理-----------------------------

    @Override
    protected void onCancelClick() {
        // Saves the status queue's scene order, with no callback, before closing.
        houseService.getCurrentSession().getStatusQueue().saveOrder((ConfigCallback)null);
        // saveOrder is passed no callback, so the screen closes without waiting for the order to
        // be stored.
        finish();
    }

    @Override
    protected void onSaveClick() {
        // Saving does not write a scene here. It asks the family service for the current member,
        // and AddSceneModeCallback receives the answer. familyService is set in the base onCreate.
        familyService.queryCurrentMember(new AddSceneModeCallback(this));
    }

}
