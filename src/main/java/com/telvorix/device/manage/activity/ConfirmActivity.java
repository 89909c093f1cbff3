/*
 * The second step of adding a camera. It reuses the base form, relabels its four rows as area
 * binding, device name, username and password, and takes type, name, IP and port from the intent
 * extras. Save builds a Camera2 from the bound rooms and credentials, shows progress, and hands it
 * to the device manager's requestAdd. The outcome arrives later as a ControlFlags event delivered
 * on the main thread through EventBus: it either finishes with RESULT_OK, which also closes the
 * manual-add screen, or shows the returned message. Registration happens in onCreate and is undone
 * in onDestroy.
 */
package com.telvorix.device.manage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device.camera.Camera2;
import com.valtalin.control.core.device.camera.CameraCredentials;
import com.valtalin.control.core.device2.DeviceManager;
import com.valtalin.control.core.device2.Room;
import com.valtalin.control.core.event.ControlFlags;
import com.valtalin.control.core.settings.DeviceConfig;
import com.telvorix.smartcontrols.dialogs.EditTextDialog;
import com.telvorix.smartcontrols.dialogs.MultiChoiceDialog;

import java.util.List;

import de.greenrobot.event.EventBus;

public class ConfirmActivity extends BaseAddDeviceActivity {

    private String deviceName;
    private String username;
    private String password;

    private String deviceType;
    private String deviceIp;
    private String devicePort;

    /**
     * Raw lists of rooms; onConfirmClick refuses to save while areas is null or empty, and
     * selectedAreas is given to the area dialog as its preselection.
     */
    List areas;
    List selectedAreas;
    HouseManageService houseManageService;
    private DeviceManager deviceManager;

    /**
     * Each label is used both as its row's label and as its dialog's title, so the two always
     * match.
     */
    private String areaLabel = "绑定区域";
    private String deviceNameLabel = "设备名";
    private String userNameLabel = "用户名";
    private String passwordLabel = "密码";

    /**
     * The target view is handed to the dialog listener so the entered text can reach that row.
     */
    private void showInputDialog(String title, TextView textView) {
        EditTextDialog dialog = new EditTextDialog(this);
        dialog.setTitle(title);
        dialog.setButtonListener(new ConfirmTextInputDialogListener(this, textView));
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().getBtn_right().setVisibility(View.GONE);

        // The device manager is taken once from the current session when the screen is created.
        houseManageService = (HouseManageService)getService(HouseManageService.LOG_TAG);
        deviceManager = houseManageService.getCurrentSession().getDeviceManager();

        deviceName = getStringExtra2("name");
        deviceType = getStringExtra2("type");
        deviceIp = getStringExtra2("ip");
        devicePort = getStringExtra2("port");

        // If the type extra is null, Java string concatenation makes the title "null添加".
        getTitleBar().setTitleText(deviceType + "添加");
        if (!TextUtils.isEmpty(deviceName)) {
            modelValue.setText(deviceName);
        }
        // The rows keep their base-class names but now mean area, device name, username and
        // password.
        typeLabel.setText(areaLabel);
        modelLabel.setText(deviceNameLabel);
        ipLabel.setText(userNameLabel);
        portLabel.setText(passwordLabel);

        confirmButton.setText("保存");

        // Must stay paired with the unregister call in onDestroy, or this activity would keep
        // receiving events after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onExtraClick() {}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onIpClick() {
        // The base class's IP row holds the username on this screen.
        showInputDialog(userNameLabel, ipValue);
    }

    @Override
    public void onPortClick() {
        showInputDialog(passwordLabel, portValue);
    }

    @Override
    public void onCancelClick() {
        finish();
    }

    @Override
    public void onConfirmClick() {
        // Values are read from the displayed rows. Checks then run in order — areas, name,
        // username, password — and stop at the first failure with one toast.
        deviceName = (String)modelValue.getText();
        username = (String)ipValue.getText();
        password = (String)portValue.getText();

        if (areas == null || areas.size() == 0) {
            showInfoToast("请绑定区域");
            return;
        }

        else if (TextUtils.isEmpty(deviceName)) {
            showInfoToast("请设置设备名");
            return;
        }

        else if (TextUtils.isEmpty(username)) {
            showInfoToast("请设置用户名");
            return;
        }

        else if (TextUtils.isEmpty(password)) {
            showInfoToast("请设置密码");
            return;
        }

        else {
            // IP and port come straight from the extras, which the previous screen already
            // validated.
            Camera2 t = new Camera2();
            t.setPort(devicePort);
            t.setIpAddress(deviceIp);
            t.setUserTag(deviceName);
            t.setRooms(areas);
            t.setCredentials(new CameraCredentials(username, password));
            // The progress dialog stays up until a matching result event arrives.
            showProgress();
            deviceManager.requestAdd(t);
        }
    }

    @Override
    public void onTypeClick() {
        // The name array keeps the order of the rooms list, so the dialog's positions line up with
        // rooms; every element is expected to be a Room.
        List rooms = houseManageService.getCurrentSession().getOtherRooms();
        String[] items = new String[rooms.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = ((Room)rooms.get(i)).getRoomName();
        }
        MultiChoiceDialog dialog = new MultiChoiceDialog(this, items, selectedAreas);
        dialog.setTitle(areaLabel);
        dialog.setButtonListener(new ConfirmSelectionDialogListener(this));
        dialog.show();
    }

    @Override
    public void onModelClick() {
        // 设备名称
        showInputDialog(deviceNameLabel, modelValue);
    }

    public void onEventMainThread(ControlFlags flags) {
        // Only events with index 241, the add flag set and a message are handled. Anything else
        // leaves the progress dialog showing.
        if (flags.getIndex() == DeviceConfig.TYPE_CAMERA) {
            if (flags.isAddResult() && flags.getMessage() != null) {
                hideProgress();
                // Type 1 ends the screen with RESULT_OK and type 0 shows the message text; any
                // other type only hides the progress dialog.
                if (flags.getMessage().getType() == 1) {
                    setResult(RESULT_OK);
                    finish();
                }
                else if (flags.getMessage().getType() == 0) {
                    showInfoToast(flags.getMessage().getText());
                }
            }
        }
    }

}
