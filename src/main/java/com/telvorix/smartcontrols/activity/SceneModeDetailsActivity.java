/*
 * Provides the shared editor for a scene's command list. onCreate registers with the event bus and
 * binds the four buttons and the title bar to helper listener objects. It loads the scene named by
 * the DEVICEID extra, if there is one, and draws its commands. Each command is a row whose tag is
 * its index, and the context menu deletes or edits by selectedIndex. Save and execute both go
 * through validateInput; save then calls updateProfile or addDevice depending on editMode.
 * StatePair events for the same scene hide the progress dialog, and in edit mode a success closes
 * the screen.
 */
package com.telvorix.smartcontrols.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ResultListener;
import com.valtalin.control.core.device.command.DeviceAction;
import com.valtalin.control.core.event.Message2;
import com.valtalin.control.core.event.StatePair;
import com.valtalin.control.profile.ControlProfile;
import com.valtalin.dialog.DialogUtil;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.widget.StateCallback;
import com.telvorix.smartcontrols.dialogs.ListSelectDialog;
import com.telvorix.util.ScreenUtils;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.List;

/**
 * Base editor for a scene's command list. The subclass's validateInput acts as the validation
 * that gates both save and execute.
 */
public abstract class SceneModeDetailsActivity extends BaseSecondaryActivity {

    TextView testButton;

    TextView cancelButton;

    TextView determineButton;

    TextView addButton;

    protected LinearLayout includeContainer;

    protected LinearLayout detailsContainer;

    protected ControlProfile sceneItem;

    protected boolean editMode = false;

    protected HouseManageService houseService;

    @Override
    protected void exitPage() {
        onCancelClick();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Every menu item is reported as handled, including ids other than delete and edit. Both
        // actions use whatever selectedIndex holds at that moment.
        switch (item.getItemId()) {
            case MENU_DELETE: // 删除命令
                // Delete happens inside removeCommandAt. The list is redrawn only if a command was
                // actually removed, since removal shifts the indices of later rows.
                if (removeCommandAt(sceneItem, selectedIndex) != null) {
                    showCommands(sceneItem);
                }
                break;
            case MENU_EDIT: // 编辑命令
                // Editing removes the command first and then asks for a device again.
                editCommandAt(sceneItem, selectedIndex);
                break;
        }
        return true;
    }

    /**
     * 取出指定位置的命令
     *
     * @param profile
     * @param index
     * @return
     */
    private DeviceAction removeCommandAt(ControlProfile profile, int index) {
        // Removes the command from the profile. An index of -1, meaning
        // nothing selected, or a null profile returns null and leaves the list untouched.
        return (index == -1 || profile == null) ? null : profile.removeOperateAt(index);
    }

    void addCommand(ControlProfile profile, DeviceAction command) {
        // A null profile or a null command is silently ignored.
        if (profile != null && command != null) {
            profile.addOperate(command);
        }
    }

    /**
     * 取出命令并重新选择设备
     *
     * @param profile
     * @param index
     */
    void editCommandAt(ControlProfile profile, int index) {
        final DeviceAction command = removeCommandAt(profile, index);
        // The removed command, or null if nothing was removed, is handed together with the profile
        // to the listener that handles a cancelled picker.
        showDevicePicker(new DeviceCancelListener(this, profile, command));
    }

    DeviceAction selectedCommand;

    String selectedCommandName;

    void applySelectedOption() {
        // The chosen option name becomes the value of the selected command, which is appended to
        // the scene before the list is redrawn.
        if (selectedDevice != null) {
            selectedCommand.setValue(selectedCommandName);
            sceneItem.addOperate(selectedCommand);
            showCommands(sceneItem);
        }
        // All three selection fields are cleared whether or not a device was chosen, so the next
        // pick starts fresh.
        selectedCommandName = null;
        selectedCommand = null;
        selectedDevice = null;
    }

    private Dialog progressDialog = null;

    ControlDevice selectedDevice;

    private ListSelectDialog deviceDialog;

    ListSelectDialog firstDialog, secondDialog;

    void dismissPickerDialogs() {
        // Each dialog reference is set to null after dismissal, so calling this again dismisses
        // nothing twice.
        if (deviceDialog != null) {
            deviceDialog.dismiss();
            deviceDialog = null;
        }
        if (firstDialog != null) {
            firstDialog.dismiss();
            firstDialog = null;
        }
        if (secondDialog != null) {
            secondDialog.dismiss();
            secondDialog = null;
        }
    }

    private AdapterView.OnItemClickListener deviceItemClickListener = new DeviceItemClickListener(this);

    /**
     * 获取设备，选择设备
     */
    protected void showDevicePicker(final DialogInterface.OnCancelListener onCancelListener) {
        System.out.println("增加");
        List<ControlDevice> deviceModules = houseService.getCurrentSession().getControllableDevices();
        // The labels array follows the order of getControllableDevices, so position i in the
        // dialog stands for device i of that list.
        String[] items = new String[deviceModules.size()];
        for (int i = 0; i < deviceModules.size(); i++) {
            ControlDevice device = deviceModules.get(i);
            items[i] = device.getDisplayName();
        }
        // Each call replaces deviceDialog with a new dialog.
        deviceDialog = new ListSelectDialog(this, items);
        deviceDialog.setTitleText("选择设备");
        deviceDialog.setOnItemClickListener(deviceItemClickListener);
        deviceDialog.setOnCancelListener(onCancelListener);
        deviceDialog.show();
    }

    AdapterView.OnItemClickListener commandItemClickListener = new DeviceSubItemClickListener(this);

    AdapterView.OnItemClickListener subItemClickListener = new OptionItemClickListener(this);

    /**
     * 显示当前指令列表
     *
     * @param profile
     */
    protected void showCommands(ControlProfile profile) {
        // With no scene or no command list, the container is left exactly as it is.
        if (profile == null || profile.getOperates() == null) {
            return;
        }
        // Old rows are removed before redrawing, so the row indices always match the current
        // command list.
        detailsContainer.removeAllViews();
        List<DeviceAction> actions = profile.getOperates();
        int index = 0;
        for (DeviceAction action : actions) {
            TextView actionView = new TextView(this);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dpToPx(this, 60.0F));
            actionView.setLayoutParams(lParams);
            actionView.setGravity(Gravity.CENTER_VERTICAL);
            actionView.setText(action.toString());
            actionView.setPadding(ScreenUtils.dpToPx(this, 20.0F), 0, 0, 0);
            // The tag holds the row's 0-based position in getOperates(), the same index that
            // removeCommandAt expects.
            actionView.setTag(index);
            actionView.setOnCreateContextMenuListener(contextMenuListener);
            actionView.setOnClickListener(commandClickListener);
            detailsContainer.addView(actionView);
            index++;
        }
    }

    private View.OnClickListener commandClickListener = new IconClickListener(this);

    /**
     * -1 means no command is selected, and removeCommandAt treats it as nothing to remove.
     */
    int selectedIndex = -1;

    private View.OnCreateContextMenuListener contextMenuListener = new ContextMenuListener(this);

    /**
     * The menu ids 1 and 2 must match the ids the context menu listener adds, or
     * onContextItemSelected matches neither case.
     */
    private static final int MENU_DELETE = 1;

    private static final int MENU_EDIT = 2;

    /**
     * The message types 0 and 1 select an info toast or a warning toast in
     * onEventMainThread(Message2).
     */
    private static final int MESSAGE_INFO = 0;

    private static final int MESSAGE_WARN = 1;

    /**
     * 校验输入
     */
    protected abstract boolean validateInput();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens first, and onDestroy undoes it.
        super.onCreate(savedInstanceState);
        // 注册事件总线
        de.greenrobot.event.EventBus.getDefault().register(this);

        // 标题栏操作
        getTitleBar().setOnTitleClick(titleClickListener);
        // The right-hand title button is not used on this screen.
        getTitleBar().getBtn_right().setVisibility(View.GONE);

        // The service must be fetched before the DEVICEID lookup below, which reads the current
        // session through it.
        houseService = (HouseManageService)getService(HouseManageService.LOG_TAG);

        setContentView(R.layout.scene_mode_details_activity);
        includeContainer = (LinearLayout)findViewById(R.id.include_content);
        detailsContainer = (LinearLayout)findViewById(R.id.details_content);

        // 禁止多点触控同时分发到多个子控件
        ((ViewGroup)findViewById(R.id.linearLayout1)).setMotionEventSplittingEnabled(false);
        ((ViewGroup)findViewById(R.id.linearLayout2)).setMotionEventSplittingEnabled(false);
        includeContainer.setMotionEventSplittingEnabled(false);

        cancelButton = (TextView)findViewById(R.id.cancle);
        determineButton = (TextView)findViewById(R.id.determine);
        testButton = (TextView)findViewById(R.id.test);
        addButton = (TextView)findViewById(R.id.add);
        cancelButton.setOnClickListener(buttonClickListener);
        determineButton.setOnClickListener(buttonClickListener);
        testButton.setOnClickListener(buttonClickListener);
        addButton.setOnClickListener(buttonClickListener);

        // An empty or missing DEVICEID leaves sceneItem null, which subclasses read as add mode.
        String deviceId = getStringExtra2("DEVICEID");
        if (!TextUtils.isEmpty(deviceId)) {
            sceneItem = (ControlProfile)houseService.getCurrentSession().getCommonDevices().findDevice(deviceId);
        }
        showCommands(sceneItem);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The profile test is stopped on every destroy, whether or not execute was ever pressed.
        houseService.getCurrentSession().getCommonDevices().stopProfileTest(sceneItem);
        // 销毁事件总线
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Field initializers run at construction, so these listeners exist before onCreate attaches
     * them.
     */
    private StateCallback titleClickListener = new SceneModeDetailsDialogListener(this);

    private ResultListener commandCallback = new SceneModeDetailsCallback(this);

    private View.OnClickListener buttonClickListener = new SceneModeDetailsClickListener(this);

    // --------------------------------事件放到主线程中进行处理--------------------------------
    public void onEventMainThread(StatePair pair) {
        // Only state changes for the scene on screen, matched by control name, are handled here.
        if (pair != null && pair.getProfile() != null
                && pair.getProfile().getControlName().equals(sceneItem.getControlName())) {
            // 编辑模式
            if (editMode) {
                hideProgress();
                // If the reported state is not on, edit mode only hides the progress dialog and
                // stays on screen.
                if (pair.getState().isOn()) {
                    sceneItem.onStateChanged(true);
                    // In edit mode, a success keeps the edited scene (its saved state is dropped)
                    // and closes the screen 1500 ms later. In add mode, only the progress dialog
                    // is hidden here.
                    getTitleBar().postDelayed(new FinishRunnable(this), 1500L);
                }
            }
            // 添加模式
            else {
                // Add mode only hides the dialog here. ModuleActivity closes on the ProfileHolder
                // event instead.
                hideProgress();
            }
        }
    }

    /**
     * 提示消息
     *
     * @param message
     */
    public void onEventMainThread(Message2 message) {
        if (message != null) {
            if (message.getType() == MESSAGE_INFO) {
                showInfoToast(message.getText());
            } else if (message.getType() == MESSAGE_WARN) {
                showWarningToast(message.getText());
            }
        }
    }

    // ------------------------------------事件放到主线程中进行处理-------------------------------------

    Handler handler = new SceneModeDetailsHandler(this, Looper.getMainLooper());

    protected void onCancelClick() {
        // The base cancel just closes the screen; subclasses add their own steps around it.
        finish();
    }

    protected void onSaveClick() {
        if (validateInput()) {
            // A scene whose commands form a loop is not sent. The warning goes through the same
            // path as bus messages, as an info toast.
            if (sceneItem.isConflicting()) {
                Message2 message = new Message2(MESSAGE_INFO);
                message.setText("指令存在执行环路，请重新编辑");
                onEventMainThread(message);
            } else {
                showProgress();
                // editMode decides whether the existing profile is updated or a new device is
                // added.
                if (editMode) {
                    houseService.getCurrentSession().getCommonDevices().updateProfile(sceneItem);
                } else {
                    houseService.getCurrentSession().getCommonDevices().addDevice(sceneItem);
                }
            }
        }
    }

    protected void onExecuteClick() {
        if (validateInput()) {
            // Execute shows no progress dialog. The test result is delivered to commandCallback.
            houseService.getCurrentSession().getCommonDevices().startProfileTest(sceneItem, commandCallback);
        }
    }

    protected void showProgress() {
        // Each call creates a new dialog and replaces the stored reference.
        progressDialog = DialogUtil.showProgressDialog(this, null, "正在提交");
        progressDialog.show();
    }

    protected void hideProgress() {
        // When nothing is showing, this only clears the reference, so it can be called more than
        // once.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

}
