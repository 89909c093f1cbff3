/*
 * Lets the user create or edit a timed scene: its name, time of day and repeat days. onCreate
 * either starts a new ClockingScene or takes the inherited sceneItem to edit, then builds three
 * setting rows. Row clicks open dialogs through TimingClickListener, and the dialog listeners call
 * updateSceneName, updateTime and updateRepeat, which write into the scene and mirror the value on
 * its row. Event handlers close the screen when a matching profile arrives and reload the scene
 * when a matching mode is pushed.
 */
package com.telvorix.smartcontrols.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.valtalin.control.core.event.ModeHolder;
import com.valtalin.control.core.event.ProfileHolder;
import com.valtalin.control.profile.ClockingScene;
import com.valtalin.control.profile.RepeatDays;
import com.telvorix.base.widget.MessageDialog;
import com.telvorix.base.widget.MyTimePicker;
import com.telvorix.base.widget.SelectItemView;
import com.telvorix.smartcontrols.dialogs.EditTextDialog;
import com.telvorix.smartcontrols.items.SceneSettingItemView;
import com.telvorix.util.ScreenUtils;

/**
 * 
 * 添加定时模式
 * 
 */
public class TimingActivity extends SceneModeDetailsActivity {
    /**
     * Setting rows built in initItems; package-visible because TimingClickListener matches clicks
     * against them and RepeatDialogListener sets repeatItem's label.
     */
    SceneSettingItemView sceneNameItem;
    SceneSettingItemView timeItem;
    SceneSettingItemView repeatItem;

    private View.OnClickListener itemClickListener = new TimingClickListener(this);
    /**
     * The scene being edited; after onCreate it is the same object as sceneItem until a ModeHolder
     * event replaces it.
     */
    private ClockingScene scene;

    /**
     * Adds one checkable weekday row; RepeatDialogListener later reads the rows back by position.
     */
    private void addItem(LinearLayout layout, String value) {
        SelectItemView itemView = new SelectItemView(this);
        itemView.setName(value);
        layout.addView(itemView);
    }

    /**
     * Each update method does nothing while scene is null; otherwise it stores the value in the
     * scene and shows it on the matching row.
     */
    void updateRepeat(RepeatDays days) {
        if (scene != null) {
            scene.setDate(days);
            repeatItem.setState(days.toString());
        }
    }

    final void updateSceneName(String value) {
        if (scene != null) {
            scene.setSubName(value);
            sceneNameItem.setState(value);
        }
    }

    final void updateTime(String value) {
        if (scene != null) {
            scene.setTime(value);
            timeItem.setState(value);
        }
    }

    protected void showTimePicker() {
        System.out.println("时间");
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setTitleText("时间");
        // The labels are crossed: the confirm button reads cancel and the cancel button reads
        // save, so TimePickerDialogListener.onCancel is the path that stores the time.
        dialog.setConfirmText("取消");
        dialog.setCancelText("保存");
        final MyTimePicker picker = new MyTimePicker(this);
        // Preloads the picker from the stored time split on a colon; a parse failure is printed
        // and the picker keeps its default.
        if (!TextUtils.isEmpty(scene.getTime())) {
            try {
                picker.setTimeFromString(scene.getTime(), ":");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        picker.setLayoutParams(params);
        dialog.setContentView(picker);
        dialog.setButtonListener(new TimePickerDialogListener(this, picker));
        dialog.show();
    }

    protected void showRepeatPicker() {
        System.out.println("重复");
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setTitleText("重复");
        dialog.setConfirmText("取消");
        dialog.setCancelText("保存");
        ScrollView scroll = new ScrollView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(this, 250.0F));
        scroll.setLayoutParams(params);
        LinearLayout view = new LinearLayout(this);
        view.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(view);
        // Row order fixes the day index that RepeatDialogListener stores: Sunday is 0 through
        // Saturday at 6.
        addItem(view, "周日");
        addItem(view, "周一");
        addItem(view, "周二");
        addItem(view, "周三");
        addItem(view, "周四");
        addItem(view, "周五");
        addItem(view, "周六");
        dialog.setContentView(scroll);
        dialog.setButtonListener(new RepeatDialogListener(this, view));
        dialog.show();
    }

    /**
     * Adds the rows to the inherited includeContainer in name, time, repeat order, all sharing one
     * click listener.
     */
    protected void initItems() {
        sceneNameItem = new SceneSettingItemView(this);
        timeItem = new SceneSettingItemView(this);
        repeatItem = new SceneSettingItemView(this);
        includeContainer.addView(sceneNameItem);
        includeContainer.addView(timeItem);
        includeContainer.addView(repeatItem);
        sceneNameItem.setOnClickListener(itemClickListener);
        timeItem.setOnClickListener(itemClickListener);
        repeatItem.setOnClickListener(itemClickListener);
    }

    @Override
    protected boolean validateInput() {
        // Checks run in order and the first failure shows its toast and blocks the save: missing
        // scene, empty name, empty time, then no commands.
        if(scene == null){
            showInfoToast("保存出错");
            return false;
        }else if (TextUtils.isEmpty(scene.getSubName())) {
            showInfoToast("请输入情景模式名");
            return false;
        } else if (TextUtils.isEmpty(scene.getTime())) {
            showInfoToast("请输入情景模式执行时间");
            return false;
        } else if (scene.getOperates() == null
                || scene.getOperates().size() == 0) {
            showInfoToast("请设置需要执行的命令");
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null sceneItem means add mode; the new scene is stored in both fields so they point to
        // one object.
        if (sceneItem == null) {
            getTitleBar().setTitleText("添加定时情景模式");
            sceneItem = scene = new ClockingScene();
        } else {
            getTitleBar().setTitleText("修改定时情景模式");
            // Edit mode: the inherited scene is cast to ClockingScene and told onFinished before
            // the rows are built.
            editMode = true;
            scene = (ClockingScene) sceneItem;
            sceneItem.onFinished();
        }
        // The rows must exist before refreshItems sets their labels.
        initItems();
        refreshItems();
    }

    public void onEventMainThread(ProfileHolder event) {
        // Finishes the screen once a profile with this scene's control name arrives, hiding the
        // progress indicator first.
        if (scene.getControlName().equals(event.getProfile().getControlName())) {
            hideProgress();
            this.finish();
        }
    }

    public void onEventMainThread(ModeHolder event) {
        // A matching ClockingScene mode replaces the local scene, then the rows and the command
        // list are redrawn from it.
        if (event.getMode() instanceof ClockingScene
                && scene.getControlName().equals(event.getMode().getControlName())) {
            scene = (ClockingScene) event.getMode();
            refreshItems();
            showCommands(scene);
        }
    }

    @Override
    protected void onCancelClick() {
        super.onCancelClick();
        // Only in edit mode is sceneItem also told onStateChanged(false) after the base cancel.
        if(editMode){
            sceneItem.onStateChanged(false);
        }
    }
    
    protected void refreshItems(){
        sceneNameItem.setName("情景模式名");
        timeItem.setName("时间");
        repeatItem.setName("重复");
        // A named scene shows its name, time and days; without a name only the repeat row gets the
        // no-repeat label and the other rows keep their current state.
        if(!TextUtils.isEmpty(scene.getSubName())){
            sceneNameItem.setState(scene.getSubName());
            timeItem.setState(scene.getTime());
            repeatItem.setState(scene.getDate().toString());
        }else{
            repeatItem.setState("不重复");
        }
    }

    /**
     * No current name is put into the dialog here; SceneNameDialogListener keeps it open until a
     * non-empty name is entered.
     */
    protected void showNameDialog() {
        EditTextDialog dialog = new EditTextDialog(this);
        dialog.setTitleText("场景名");
        dialog.setHint("情景模式名");
        dialog.setButtonListener(new SceneNameDialogListener(this));
        dialog.show();
    }
}
