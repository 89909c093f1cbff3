/*
 * Checks the device-management list: it loads the house's cameras, and a long press on a row opens
 * a menu. That menu deletes the camera after a confirm dialog, or opens a test view whose camera
 * login fails with a toast. openList signs in and waits until the adapter is set and non-empty, so
 * each test starts from a loaded list. SystemSurfaceView is shadowed for the class.
 */
package com.telvorix.device.manage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.telvorix.device.manage.CameraSteps;
import com.telvorix.main.Steps;
import com.valtalin.surveillance.SystemSurfaceView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job: the house's cameras from the home page's "device management" module; long press: delete or test. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SystemSurfaceView.class)
public class DeviceManageActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void end() {
        CameraSteps.end(host);
    }

    private ListView openList() {
        CameraSteps.signIn(host);
        DeviceManageActivity screen = CameraSteps.openModule(host, "devicemanage", DeviceManageActivity.class);
        ListView list = screen.findViewById(R.id.deviceListView);
        // The adapter is set asynchronously, so it is checked for null before its count, within 10
        // s.
        assertTrue("the camera list", host.runUntil(a -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000));
        return list;
    }

    @Test
    public void listsTheHousesCamerasAndDeletesOneAfterTheConfirm() {
        ListView list = openList();
        // The mark is taken before the delete so that logSince(mark) holds only the entries this
        // test causes.
        int mark = CameraSteps.logMark();
        host.run(200);
        String rows = Steps.texts(list);
        assertTrue(rows, rows.contains("客厅摄像机【已安装】") && rows.contains("127.0.0.1"));

        // The long-click listener is called directly for the first row, at position 0 with id 0.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        host.run(200);
        // Menu index 1 is delete (it brings up "删除摄像头"), while index 0 is the test view used
        // below.
        CameraSteps.pickInDialog(host, 1);
        assertTrue(CameraSteps.shows(host, "删除摄像头", 2000));
        CameraSteps.tapInDialog(host, "确定");
        assertTrue("the list without the camera", host.runUntil(a -> list.getAdapter().getCount() == 0, 10000));
        assertTrue(CameraSteps.logSince(mark).contains("DELETE_DEVICE H0001 CAM0001"));
    }

    @Test
    public void theTestViewReportsThatTheCameraDoesNotAnswer() {
        ListView list = openList();
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        host.run(200);
        CameraSteps.pickInDialog(host, 0);
        assertTrue("the camera SDK's failure shown", host.runUntil(a -> "登录摄像头失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // After the failed login no dialog is left open.
        assertEquals(null, CameraSteps.dialog());
    }
}
