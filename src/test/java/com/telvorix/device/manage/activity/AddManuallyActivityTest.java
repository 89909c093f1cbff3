/*
 * Drives the manual camera-add flow end to end under Robolectric through one AppHost per test
 * instance, and CameraSteps.end releases it after each test. openForm signs in, opens the
 * device-management module, takes the add menu's entry 2 and fills type, model and port.
 * enterAddress sets the IP, and confirm fills the second screen and presses save. The steps must
 * run in that order, because confirm() expects "下一步" to have been tapped with a usable address so
 * that ConfirmActivity is showing.
 */
package com.telvorix.device.manage.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.telvorix.device.manage.CameraSteps;
import com.telvorix.main.Steps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: add a camera by hand (its type, model, address and port, then area, name, user, password). */
@RunWith(RobolectricTestRunner.class)
public class AddManuallyActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void end() {
        CameraSteps.end(host);
    }

    private AddManuallyActivity openForm() {
        CameraSteps.signIn(host);
        CameraSteps.openModule(host, "devicemanage", DeviceManageActivity.class);
        CameraSteps.addMenu(host, 2);
        assertTrue(host.runUntilShown(AddManuallyActivity.class, 5000));
        AddManuallyActivity form = (AddManuallyActivity) host.current();
        form.findViewById(R.id.type).performClick();
        // Each click is followed by host.run(200) so the dialog it opens is showing before
        // CameraSteps looks for it.
        host.run(200);
        // Index 0 picks the first entry of the type list, and the model pick below does the same.
        CameraSteps.pickInDialog(host, 0);
        form.findViewById(R.id.model).performClick();
        host.run(200);
        CameraSteps.pickInDialog(host, 0);
        form.findViewById(R.id.port).performClick();
        host.run(200);
        // The port dialog takes "8000" and is closed with "保存", the same pattern enterAddress uses
        // for the IP.
        CameraSteps.typeInDialog("8000");
        CameraSteps.tapInDialog(host, "保存");
        return form;
    }

    private void enterAddress(AddManuallyActivity form, String ip) {
        form.findViewById(R.id.ip).performClick();
        host.run(200);
        CameraSteps.typeInDialog(ip);
        CameraSteps.tapInDialog(host, "保存");
    }

    /** The second step: an area, a user name and a password, then save. */
    private void confirm() {
        assertTrue(host.runUntilShown(ConfirmActivity.class, 5000));
        ConfirmActivity confirm = (ConfirmActivity) host.current();
        // On this screen the ids are reused: type opens the area tick list, ip takes the user name
        // ("admin") and port takes the password.
        confirm.findViewById(R.id.type).performClick();
        host.run(200);
        CameraSteps.tickInDialog(host, "主卧");
        CameraSteps.tapInDialog(host, "确定");
        confirm.findViewById(R.id.ip).performClick();
        host.run(200);
        CameraSteps.typeInDialog("admin");
        CameraSteps.tapInDialog(host, "保存");
        confirm.findViewById(R.id.port).performClick();
        host.run(200);
        CameraSteps.typeInDialog("bath-8642");
        CameraSteps.tapInDialog(host, "保存");
        Steps.press(host, "保存");
    }

    @Test
    public void addsACameraByItsAddress() {
        AddManuallyActivity form = openForm();
        enterAddress(form, "127.0.0.2");
        Steps.tap(host, "下一步");
        confirm();
        assertTrue("back at the device list", host.runUntilShown(DeviceManageActivity.class, 10000));
        ListView list = host.current().findViewById(R.id.deviceListView);
        // A count of 2 means the new row now sits beside the camera that was already listed.
        assertTrue("the new camera listed", host.runUntil(a -> list.getAdapter().getCount() == 2, 10000));
        assertTrue(Steps.texts(list), Steps.texts(list).contains("DS-2CD3T20【已安装】"));
    }

    @Test
    public void refusesAnInvalidAddressAndOneWhereNoCameraAnswers() {
        AddManuallyActivity form = openForm();
        // 300 is above 255, so the address is malformed; the form must still be the current screen
        // after 500 ms.
        enterAddress(form, "300.1.2.3");
        Steps.tap(host, "下一步");
        host.run(500);
        assertTrue("refused by the form", host.current() == form);

        // A well-formed address gets past the form, so the refusal has to come from the
        // controller, whose message names this address.
        enterAddress(form, "10.0.0.9");
        Steps.tap(host, "下一步");
        // a room ticked, then unticked again: the camera is bound to none, and not saved
        assertTrue(host.runUntilShown(ConfirmActivity.class, 5000));
        // Two rounds tick "主卧" and then untick it, leaving no area bound, so the save must be
        // stopped with "请绑定区域".
        for (int i = 0; i < 2; i++) {
            host.current().findViewById(R.id.type).performClick();
            host.run(200);
            CameraSteps.tickInDialog(host, "主卧");
            CameraSteps.tapInDialog(host, "确定");
        }
        Steps.press(host, "保存");
        assertTrue(Steps.shows(host, "请绑定区域", 2000));
        // confirm() ticks the area again and fills user and password, so this save reaches the
        // controller and is refused there.
        confirm();
        assertTrue("the controller's refusal shown",
                Steps.shows(host, "摄像机添加失败。错误原因:no camera answers at 10.0.0.9", 10000));
        assertTrue(host.current() instanceof ConfirmActivity);
        // The short 100 ms wait only checks that the model name never showed, that is, nothing was
        // added.
        assertFalse(Steps.shows(host, "DS-2CD3T20", 100));
    }
}
