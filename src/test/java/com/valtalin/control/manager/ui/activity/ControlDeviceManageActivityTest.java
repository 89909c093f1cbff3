package com.valtalin.control.manager.ui.activity;

import static com.valtalin.control.HomeSteps.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.main.activity.MainActivity;
import com.telvorix.smartcontrols.activity.SmartControlsActivity;
import com.valtalin.control.HomeSteps;
import com.valtalin.control.manager.core.DeviceItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Quick-control settings: which devices quick control shows, and in what order. */
@RunWith(RobolectricTestRunner.class)
public class ControlDeviceManageActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        HomeSteps.end(host);
    }

    /** Tick two devices, move the second to the top, save: quick control then shows them in that order. */
    @Test
    public void ticksMovesAndSavesTheQuickControlDevices() {
        HomeSteps.freshHome();
        MainActivity main = HomeSteps.signIn(host);
        main.findViewById(R.id.moveFloatingButton1).performClick();
        assertTrue(host.runUntilShown(SmartControlsActivity.class, 5000));
        SmartControlsActivity quick = (SmartControlsActivity) host.current();
        host.run(500);
        ViewGroup groups = quick.findViewById(R.id.deviceViews);
        // Before any change, quick control starts with the timed scene group.
        assertTrue(texts(groups), texts(groups).startsWith("定时情景模式|"));

        quick.findViewById(R.id.btn_right).performClick();
        assertTrue(host.runUntilShown(ControlDeviceManageActivity.class, 5000));
        ControlDeviceManageActivity manage = (ControlDeviceManageActivity) host.current();
        host.run(300);
        ListView list = manage.findViewById(android.R.id.list);

        ((CheckBox) row(list, "客厅客厅空调").findViewById(android.R.id.checkbox)).performClick();
        ((CheckBox) row(list, "主卧地暖").findViewById(android.R.id.checkbox)).performClick();
        // A long press on the row opens the move window; Robolectric's shadow of the application
        // keeps the latest popup window, which the next lines read.
        row(list, "主卧地暖").performLongClick();
        host.run(300);
        PopupWindow popup = shadowOf(host.application()).getLatestPopupWindow();
        assertTrue("the move window", popup != null && popup.isShowing());
        popup.getContentView().findViewById(R.id.top).performClick();
        popup.dismiss();
        host.run(300);
        // Scrolls back to the top, so the first laid-out child is position 0 and texts(list)
        // starts with it.
        list.setSelection(0);
        host.run(300);
        assertTrue(texts(list), texts(list).startsWith("主卧地暖|"));

        manage.findViewById(R.id.text_save).performClick();
        assertTrue(host.runUntil(a -> HomeSteps.screenText(host).contains("操作保存成功"), 5000));
        assertTrue("back on quick control", host.runUntilShown(SmartControlsActivity.class, 3000));
        // The regex needs the floor heating, then the air conditioner, then the timed scenes, each
        // device followed by its 更多 text.
        assertTrue(texts(groups), host.runUntil(a -> texts(groups).matches("主卧地暖\\|更多\\|.*客厅客厅空调\\|更多\\|.*定时情景模式\\|.*"), 3000));
        String saved = StandIn.control("room_settings", "house_id", HomeSteps.HOUSE);
        assertTrue(saved, saved.matches(".*BR_FLOOR_HEAT.*LR_AC.*"));
    }

    /** The list's row for a device, scrolled into view. */
    private View row(ListView list, String name) {
        // Searches the adapter, not the laid-out children, so rows outside the visible area are
        // found too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((DeviceItem) list.getAdapter().getItem(i)).getDevice().getDisplayName())) {
                list.setSelection(i);
                host.run(200);
                // After setSelection and a layout pass, the row's child index is its position less
                // the first visible position: position 12 with 9 first visible is child 3.
                View row = list.getChildAt(i - list.getFirstVisiblePosition());
                assertTrue(texts(row), texts(row).contains(name));
                return row;
            }
        }
        // When no device has this display name, the test fails and lists the visible rows.
        throw new AssertionError("no row " + name + " in " + texts(list));
    }
}
