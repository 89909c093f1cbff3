package com.valtalin.control.core.view;

import static com.valtalin.control.HomeSteps.controller;
import static com.valtalin.control.HomeSteps.controllerHas;
import static com.valtalin.control.HomeSteps.find;
import static com.valtalin.control.HomeSteps.page;
import static com.valtalin.control.HomeSteps.panel;
import static com.valtalin.control.HomeSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.base.widget.ButtonGroupView;
import com.telvorix.base.widget.SwitchView;
import com.telvorix.main.activity.MainActivity;
import com.valtalin.control.HomeSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lamp's lights screen: single lights and the lamp's saved low mode. */
@RunWith(RobolectricTestRunner.class)
public class LightDetailedActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        HomeSteps.end(host);
    }

    /** The lamp panel's last button opens the screen listing its lights. */
    private LightDetailedActivity open(MainActivity main) {
        ButtonGroupView modes = find(panel(page(host, main, "客厅"), "客厅灯光"), ButtonGroupView.class);
        modes.getChildAt(modes.getChildCount() - 1).performClick();
        assertTrue(host.runUntilShown(LightDetailedActivity.class, 5000));
        host.run(500);
        return (LightDetailedActivity) host.current();
    }

    /** Switch a single light; save the lights as they are as the lamp's low mode, which then brings them back. */
    @Test
    public void switchesALightAndSavesTheLowMode() {
        HomeSteps.freshHome();
        MainActivity main = HomeSteps.signIn(host);
        LightDetailedActivity lights = open(main);
        ListView list = lights.findViewById(android.R.id.list);
        assertEquals("客厅主灯|客厅筒灯|彩灯|亮度|色彩|", texts(list));

        SwitchView mainLight = find(list, LightItemView.class, v -> texts(v).contains("主灯")).findViewById(R.id.image_light_switch);
        mainLight.performClick();
        assertTrue(controllerHas(host, "LR_LIGHT_MAIN", "power_current", "1"));
        assertTrue(mainLight.isChecked());

        lights.findViewById(R.id.cn_save_low_brightness_container).performClick();
        assertTrue(host.runUntil(a -> HomeSteps.screenText(host).contains("灯光保存低亮模式]控制成功"), 5000));

        // back home: all off, then the lamp's low mode (its middle button) turns on only the saved light
        lights.finish();
        host.run(500);
        ButtonGroupView modes = find(panel(page(host, main, "客厅"), "客厅灯光"), ButtonGroupView.class);
        modes.getChildAt(2).performClick();
        assertTrue(controllerHas(host, "LR_LIGHT_MAIN", "power_current", "0"));
        modes.getChildAt(1).performClick();
        assertTrue(controllerHas(host, "LR_LAMP", "profile_current", "1"));
        assertEquals("1", controller("LR_LIGHT_MAIN").get("power_current"));
        assertEquals("0", controller("LR_LIGHT_SPOT").get("power_current"));
    }

    /** Saving while all the lights are alike (all off here) saves nothing: that mode exists already. */
    @Test
    public void savingWithAllLightsAlikeSavesNothing() {
        HomeSteps.freshHome();
        LightDetailedActivity lights = open(HomeSteps.signIn(host));
        int sent = saves();
        lights.findViewById(R.id.cn_save_low_brightness_container).performClick();
        assertTrue(host.runUntil(a -> HomeSteps.screenText(host).contains("当前模式已存在"), 3000));
        host.run(1000);
        assertEquals(sent, saves());
    }

    /** Low-mode saves the controller has been sent so far. */
    private static int saves() {
        return StandIn.log().split("REQ_CONTROL_PROFILE", -1).length - 1;
    }
}
