/*
 * Covers adding a camera found by the home-network search, entry 1 of the add menu. The search
 * lists two cameras, one already added and one not. Tapping the second row opens the add form with
 * its address and port filled in, and the confirm screen takes the area, user name and password.
 * After the save, the controller logs ADD_DEVICE and the app returns to the same search screen,
 * which searches again.
 */
package com.telvorix.device.manage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.telvorix.device.manage.CameraSteps;
import com.telvorix.device.manage.view.DeviceItemView;
import com.telvorix.main.Steps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: search the home network for cameras and add one that is found (two steps of the add form). */
@RunWith(RobolectricTestRunner.class)
public class IntranetSearchActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void end() {
        CameraSteps.end(host);
    }

    @Test
    public void addsACameraFoundOnTheHomeNetwork() {
        CameraSteps.signIn(host);
        CameraSteps.openModule(host, "devicemanage", DeviceManageActivity.class);
        CameraSteps.addMenu(host, 1);
        assertTrue(host.runUntilShown(IntranetSearchActivity.class, 5000));
        IntranetSearchActivity search = (IntranetSearchActivity) host.current();
        // deviceContent holds one child view per camera that answered.
        ViewGroup found = search.findViewById(R.id.deviceContent);
        Steps.tap(host, "搜索");
        assertTrue("two cameras answer", host.runUntil(a -> found.getChildCount() == 2, 10000));
        String rows = Steps.texts(found);
        assertTrue(rows, rows.contains("客厅摄像机") && rows.contains("已添加") && rows.contains("DS-2CD3T20") && rows.contains("未添加"));

        // Child 1 is the camera not yet added, and its address and port should appear already
        // filled in the form.
        found.getChildAt(1).performClick();
        assertTrue(host.runUntilShown(AddManuallyActivity.class, 5000));
        assertTrue(Steps.shows(host, "127.0.0.2", 1000) && Steps.shows(host, "8000", 1000));
        Steps.tap(host, "下一步");
        assertTrue(host.runUntilShown(ConfirmActivity.class, 5000));
        ConfirmActivity confirm = (ConfirmActivity) host.current();
        confirm.findViewById(R.id.type).performClick();
        host.run(200);
        CameraSteps.tickInDialog(host, "厨房");
        CameraSteps.tapInDialog(host, "确定");
        confirm.findViewById(R.id.ip).performClick();
        host.run(200);
        CameraSteps.typeInDialog("admin");
        CameraSteps.tapInDialog(host, "保存");
        confirm.findViewById(R.id.port).performClick();
        host.run(200);
        CameraSteps.typeInDialog("kit-1357");
        CameraSteps.tapInDialog(host, "保存");
        // The mark comes just before the save, so the ADD_DEVICE check sees only this add.
        int mark = CameraSteps.logMark();
        Steps.tap(host, "保存");

        assertTrue("added at the controller", host.runUntil(a -> CameraSteps.logSince(mark).contains("ADD_DEVICE H0001 CAM0002"), 10000));
        assertTrue("back to the search, searched again", host.runUntil(
                a -> a == search && Steps.texts(found).split("已添加", -1).length == 3, 10000));
        // Still 2 rows: the repeated search does not list the new camera twice.
        assertEquals(2, found.getChildCount());
    }
}
