/*
 * Exercises a camera's settings screen, reached by tapping the first row of the device list.
 * openSettings waits for the list, taps row 0 and checks that port 8000 is shown, so both tests
 * start on a loaded camera. edit clicks a row, types a value into its dialog and saves it, but the
 * controller only gets an UPDATE_DEVICE when saveBtn is pressed. The enabled switch instead sends
 * CONTROL_DEVICE as soon as it is clicked. Every check reads the log from a mark taken right after
 * opening.
 */
package com.telvorix.device.manage.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.telvorix.base.widget.SwitchView;
import com.telvorix.device.manage.CameraSteps;
import com.telvorix.main.Steps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: a camera's settings (name, port, user, password, rooms, enabled) saved to the controller; the camera deleted. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingAvtivityTest {
    private final AppHost host = new AppHost();

    @After
    public void end() {
        CameraSteps.end(host);
    }

    private DeviceSettingAvtivity openSettings() {
        CameraSteps.signIn(host);
        DeviceManageActivity list = CameraSteps.openModule(host, "devicemanage", DeviceManageActivity.class);
        ListView rows = list.findViewById(R.id.deviceListView);
        assertTrue("the camera list", host.runUntil(a -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0, 10000));
        // A plain item click opens the settings, unlike the long press used for the delete and
        // test menu.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertTrue(host.runUntilShown(DeviceSettingAvtivity.class, 5000));
        DeviceSettingAvtivity screen = (DeviceSettingAvtivity) host.current();
        // Port 8000 on screen shows that the screen loaded this camera's stored values.
        assertTrue(Steps.texts(screen.findViewById(R.id.port)).contains("8000"));
        return screen;
    }

    private void edit(DeviceSettingAvtivity screen, int row, String value) {
        screen.findViewById(row).performClick();
        host.run(200);
        CameraSteps.typeInDialog(value);
        CameraSteps.tapInDialog(host, "保存");
    }

    @Test
    public void savesTheChangedSettingsAndRefusesAnInvalidPort() {
        DeviceSettingAvtivity screen = openSettings();
        int mark = CameraSteps.logMark();
        // 70000 is above the largest TCP port, 65535, so the save must be refused; host.run(1000)
        // gives a send time to reach the log.
        edit(screen, R.id.settingPort, "70000");
        screen.findViewById(R.id.saveBtn).performClick();
        host.run(1000);
        assertFalse("an invalid port is not sent", CameraSteps.logSince(mark).contains("UPDATE_DEVICE"));

        ((SwitchView) screen.findViewById(R.id.switchView1)).performClick();
        assertTrue("switched off at once", host.runUntil(a -> CameraSteps.logSince(mark).contains("CONTROL_DEVICE H0001 CAM0001 DISABLED"), 5000));
        assertTrue("its notice names the switch-off", CameraSteps.shows(host, "[禁用操作]执行成功", 3000));
        // The edits after the refused save are sent together by the next saveBtn click, and the
        // checks below read that one UPDATE_DEVICE entry.
        edit(screen, R.id.settingPort, "8080");
        edit(screen, R.id.settingDeviceName, "门厅摄像机");
        edit(screen, R.id.settingUserName, "guard");
        edit(screen, R.id.settingPassword, "pw-2468");
        screen.findViewById(R.id.settingAreaName).performClick();
        host.run(200);
        // The assert below expects "livingroom,bedroom", so this tick adds a room to the one
        // already bound rather than replacing it.
        CameraSteps.tickInDialog(host, "主卧");
        CameraSteps.tapInDialog(host, "确定");
        screen.findViewById(R.id.saveBtn).performClick();

        assertTrue("saved at the controller", host.runUntil(a -> CameraSteps.logSince(mark).contains("UPDATE_DEVICE H0001 CAM0001 now"), 10000));
        // The log is cut from the UPDATE_DEVICE entry on, so that the field checks cannot match
        // earlier text.
        String saved = CameraSteps.logSince(mark).substring(CameraSteps.logSince(mark).indexOf("UPDATE_DEVICE H0001 CAM0001 now"));
        assertTrue(saved, saved.contains("\"Port\":8080") && saved.contains("\"UserTag\":\"门厅摄像机\"")
                && saved.contains("\"UserName\":\"guard\"") && saved.contains("\"Password\":\"pw-2468\"")
                && saved.contains("\"AssociateRooms\":\"livingroom,bedroom\""));
        // "Enabled":0 shows that the save carries the earlier switch-off instead of turning the
        // camera back on.
        assertTrue("kept off", saved.contains("\"Enabled\":0"));
        assertTrue("the saved values shown", host.runUntil(a -> Steps.texts(screen.findViewById(R.id.deviceName)).contains("门厅摄像机"), 5000));
    }

    @Test
    public void deletesTheCameraFromItsMenu() {
        DeviceSettingAvtivity screen = openSettings();
        int mark = CameraSteps.logMark();
        // The title bar's right button opens a popup menu, and textView3 in its content view is
        // the delete entry.
        screen.getTitleBar().getBtn_right().performClick();
        host.run(200);
        assertTrue(CameraSteps.shows(host, "删除", 2000));
        android.view.View delete = org.robolectric.Shadows.shadowOf(host.application()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.textView3);
        delete.performClick();
        host.run(200);
        CameraSteps.tapInDialog(host, "确定");
        assertTrue("deleted at the controller", host.runUntil(a -> CameraSteps.logSince(mark).contains("DELETE_DEVICE H0001 CAM0001"), 10000));
        // After the delete the settings screen closes, back to the device list.
        assertTrue("the settings close", host.runUntilShown(DeviceManageActivity.class, 5000));
    }
}
