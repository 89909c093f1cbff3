/*
 * Opens quick control from the main screen's floating button after room settings are written for
 * the house, and checks its content. It looks at the scene buttons, the device groups chosen
 * through quick_set_device_info, their control panels, and a command that reaches the controller.
 * It also checks that a group's "more" button brings back the main screen with its pager on that
 * group's room, including when the room settings hide a room. Sign-in, home reset and teardown go
 * through HomeSteps rather than SceneSteps.
 */
package com.telvorix.smartcontrols.activity;

import static com.valtalin.control.HomeSteps.controllerHas;
import static com.valtalin.control.HomeSteps.find;
import static com.valtalin.control.HomeSteps.panel;
import static com.valtalin.control.HomeSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.base.widget.ButtonGroupView;
import com.telvorix.main.activity.MainActivity;
import com.valtalin.control.HomeSteps;
import com.valtalin.control.core.view.AirConditionerFullView;
import com.valtalin.control.core.view.LightModeView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Quick control: the scene row and the device groups the user chose, from the floating button. */
@RunWith(RobolectricTestRunner.class)
public class SmartControlsActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        HomeSteps.end(host);
    }

    /** Scenes on top, the chosen devices' groups below with their panels; a group's "more" opens its room. */
    @Test
    public void showsTheScenesAndTheChosenDevicesAndGoesToAGroupsRoom() throws Exception {
        HomeSteps.freshHome();
        // The settings are written after freshHome and before sign-in, so quick control reads them
        // when it loads. Both LR_LAMP and BR_AC are marked checked, so each gets a group.
        StandIn.control("room_settings", "house_id", HomeSteps.HOUSE, "configure",
                "{\"quick_set_device_info\":[{\"device_id\":\"LR_LAMP\",\"checked\":1},{\"device_id\":\"BR_AC\",\"checked\":1}]}");
        MainActivity main = HomeSteps.signIn(host);
        main.findViewById(R.id.moveFloatingButton1).performClick();
        assertTrue(host.runUntilShown(SmartControlsActivity.class, 5000));
        SmartControlsActivity quick = (SmartControlsActivity) host.current();
        host.run(500);

        // the first five scenes run on demand, then the "more" button
        ButtonGroupView scenes = quick.findViewById(R.id.buttonGroupView1);
        // The expected count is capped at five scene buttons plus the "more" button. For example,
        // 6 on-demand scenes give 6 children and 3 give 4.
        assertEquals(Math.min(5, onDemandScenes()) + 1, scenes.getChildCount());

        ViewGroup groups = quick.findViewById(R.id.deviceViews);
        String shown = texts(groups);
        // The pattern fixes the order: the living-room light group, then the bedroom
        // air-conditioner group, each title followed by "更多", and later a "定时情景模式" part that lists
        // "晚安".
        assertTrue(shown, shown.matches("客厅客厅灯光\\|更多\\|主卧卧室空调\\|更多\\|.*定时情景模式\\|晚安\\|.*"));
        find(panel(groups, "主卧卧室空调"), AirConditionerFullView.class);
        find(panel(groups, "客厅客厅灯光"), LightModeView.class);
        // The first button of the light panel's button group must set LR_LAMP's profile_current to
        // "2" on the controller.
        find(panel(groups, "客厅客厅灯光"), ButtonGroupView.class).getChildAt(0).performClick();
        assertTrue(controllerHas(host, "LR_LAMP", "profile_current", "2"));

        // button1 in a group's title view is its "more" button. With every room shown, the bedroom
        // group is expected to land on page 2.
        HomeSteps.titleView(groups, "主卧卧室空调").findViewById(R.id.button1).performClick();
        assertTrue(host.runUntilShown(MainActivity.class, 3000));
        assertTrue("the bedroom's page", host.runUntil(a -> HomeSteps.pager(main).getCurrentItem() == 2, 3000));
    }

    /** With a room hidden (room settings), a group's "more" still opens its own room's page, not a neighbour's. */
    @Test
    public void moreFindsTheRoomsPageWhenARoomIsHidden() {
        HomeSteps.freshHome();
        // The living room gets order_index -1. After sign-in the pager is expected to have 4 pages
        // with "主卧" at index 1, one place earlier than in the first test.
        StandIn.control("room_settings", "house_id", HomeSteps.HOUSE, "configure", "{\"room_custome_info\":["
                + "{\"room_type\":\"livingroom\",\"alias\":\"客厅\",\"order_index\":-1},"
                + "{\"room_type\":\"bedroom\",\"alias\":\"主卧\",\"order_index\":1},"
                + "{\"room_type\":\"kitchen\",\"alias\":\"厨房\",\"order_index\":2},"
                + "{\"room_type\":\"bathroom\",\"alias\":\"卫生间\",\"order_index\":3}],"
                + "\"quick_set_device_info\":[{\"device_id\":\"BR_AC\",\"checked\":1}]}");
        MainActivity main = HomeSteps.signIn(host);
        assertTrue(host.runUntil(a -> HomeSteps.pager(main).getAdapter().getCount() == 4, 3000));
        assertEquals("主卧", String.valueOf(HomeSteps.pager(main).getAdapter().getPageTitle(1)));
        main.findViewById(R.id.moveFloatingButton1).performClick();
        assertTrue(host.runUntilShown(SmartControlsActivity.class, 5000));
        host.run(500);

        HomeSteps.titleView(host.current().findViewById(R.id.deviceViews), "主卧卧室空调").findViewById(R.id.button1).performClick();
        assertTrue(host.runUntilShown(MainActivity.class, 3000));
        // After reaching page 1, the app runs another 500 ms and the page is checked again. This
        // confirms the pager stays on that page rather than passing through it.
        assertTrue("the bedroom's page", host.runUntil(a -> HomeSteps.pager(main).getCurrentItem() == 1, 3000));
        host.run(500);
        assertEquals(1, HomeSteps.pager(main).getCurrentItem());
    }

    /** The controller's scenes that run on demand (batch, not started by a device). */
    private static int onDemandScenes() throws Exception {
        // Only the first house in StandIn's status is read. A profile counts when its Udm string
        // parses to UdmType 1 with TriggerByDevice 0, and a missing field reads as 0 through
        // optInt.
        JSONArray profiles = new JSONObject(StandIn.control("status")).getJSONArray("houses").getJSONObject(0).getJSONArray("profiles");
        int n = 0;
        for (int i = 0; i < profiles.length(); i++) {
            JSONObject udm = new JSONObject(profiles.getJSONObject(i).getString("Udm"));
            if (udm.optInt("UdmType") == 1 && udm.optInt("TriggerByDevice") == 0) {
                n++;
            }
        }
        return n;
    }
}
