package com.valtalin.control.core.view;

import static com.valtalin.control.HomeSteps.controller;
import static com.valtalin.control.HomeSteps.controllerHas;
import static com.valtalin.control.HomeSteps.deviceReports;
import static com.valtalin.control.HomeSteps.find;
import static com.valtalin.control.HomeSteps.page;
import static com.valtalin.control.HomeSteps.panel;
import static com.valtalin.control.HomeSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.telvorix.base.widget.ButtonGroupView;
import com.telvorix.base.widget.CheckableProgressView;
import com.telvorix.base.widget.SlideSwitchView;
import com.telvorix.main.activity.MainActivity;
import com.valtalin.control.HomeSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device panels of the home tab: commands to the home's controller and its reports. */
@RunWith(RobolectricTestRunner.class)
public class DevicePanelsTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        HomeSteps.end(host);
    }

    /** Each kind of panel sends its command; the controller carries it out and the panel shows the new state. */
    @Test
    public void eachPanelSendsItsCommandAndShowsTheNewState() {
        HomeSteps.freshHome();
        MainActivity main = HomeSteps.signIn(host);
        ViewGroup living = page(host, main, "客厅");

        // air conditioner: power (slide), temperature (+), mode, fan speed
        View ac = panel(living, "客厅空调");
        tap(host, find(ac, SlideSwitchView.class));
        assertTrue(controllerHas(host, "LR_AC", "power_current", "1"));
        tab(host, ac, 0);
        option(host, ac, 0);
        assertTrue(controllerHas(host, "LR_AC", "temperature_current", "27.0"));
        tab(host, ac, 1);
        option(host, ac, 3);
        assertTrue(controllerHas(host, "LR_AC", "mode_current", "1"));
        tab(host, ac, 2);
        option(host, ac, 2);
        assertTrue(controllerHas(host, "LR_AC", "speed_current", "2"));
        shows(ac, "27|制热|高风|运行中|");

        // curtain, lamp modes, scene button, TV, set-top box
        find(panel(living, "窗帘"), View.class, v -> v.getId() == R.id.open).performClick();
        assertTrue(controllerHas(host, "LR_CURTAIN_SHEER", "operation_current", "1"));
        ViewGroup lampModes = find(panel(living, "客厅灯光"), ButtonGroupView.class);
        lampModes.getChildAt(0).performClick();
        assertTrue(controllerHas(host, "LR_LAMP", "profile_current", "2"));
        assertTrue(host.runUntil(a -> ((CheckableProgressView) lampModes.getChildAt(0)).isChecked(), 3000));
        CheckableProgressView movie = (CheckableProgressView) find(panel(living, "情景模式"), ButtonGroupView.class).getChildAt(2);
        movie.performClick();
        assertTrue(controllerHas(host, "LR_SCENE_MOVIE", "scene_current", "1"));
        assertTrue("the scene shown running", host.runUntil(a -> movie.isChecked(), 3000));
        panel(living, "电视").findViewById(R.id.power).performClick();
        assertTrue(controllerHas(host, "LR_TV", "power_current", "1"));
        panel(living, "机顶盒").findViewById(R.id.textView1).performClick();
        assertTrue(host.runUntil(a -> "pannel_control:0".equals(controller("LR_BOX").get("last_command")), 5000));
        // the door lock opens as its button's countdown starts (Interval 3000 ms)
        panel(living, "入户门锁").findViewById(R.id.progressView1).performClick();
        assertTrue(host.runUntil(a -> "door_open:1".equals(controller("LR_DOOR").get("last_command")), 8000));
        // air quality: the readings the controller reports (PM2.5 35 is "优", 24°, 45%)
        shows(panel(living, "室内环境"), "24°|温度|45%|湿度|优|PM2.5|");

        // bedroom: full air conditioner (swing), floor heating, louver
        ViewGroup bedroom = page(host, main, "主卧");
        View fullAc = panel(bedroom, "卧室空调");
        tab(host, fullAc, 1);
        option(host, fullAc, 0);
        assertTrue(controllerHas(host, "BR_AC", "swing_current", "2"));
        shows(fullAc, "上下风|");
        View heating = panel(bedroom, "地暖");
        tab(host, heating, 2);
        tap(host, find(heating, SlideSwitchView.class));
        assertTrue(controllerHas(host, "BR_FLOOR_HEAT", "power_current", "1"));
        shows(heating, "运行中|");
        panel(bedroom, "百叶帘").findViewById(R.id.brighten_button).performClick();
        assertTrue(controllerHas(host, "BR_LOUVER", "operation_current", "3"));

        // kitchen: fresh air (speed from its list, bypass), exhaust fan
        ViewGroup kitchen = page(host, main, "厨房");
        View air = panel(kitchen, "新风");
        air.findViewById(R.id.new_wind_speed).performClick();
        host.run(300);
        PopupWindow popup = shadowOf(host.application()).getLatestPopupWindow();
        ListView speeds = (ListView) popup.getContentView();
        speeds.performItemClick(speeds.getChildAt(2), 2, 2);
        assertTrue(controllerHas(host, "KT_FRESH_AIR", "speed_current", "2"));
        shows(air, "(高风)▼|");
        air.findViewById(R.id.switchView1).performClick();
        assertTrue(controllerHas(host, "KT_FRESH_AIR", "bypass_current", "1"));
        panel(kitchen, "排气扇").findViewById(R.id.switchView1).performClick();
        assertTrue(controllerHas(host, "KT_EXHAUST", "power_current", "1"));

        // lights: the lamp's lights screen holds the dimmer and the colour light
        ButtonGroupView modes = find(panel(page(host, main, "客厅"), "客厅灯光"), ButtonGroupView.class);
        modes.getChildAt(modes.getChildCount() - 1).performClick();
        assertTrue(host.runUntilShown(LightDetailedActivity.class, 5000));
        host.run(500);
        ListView lights = host.current().findViewById(android.R.id.list);
        LightItemView spot = find(lights, LightItemView.class, v -> texts(v).contains("筒灯"));
        deviceReports("LR_LIGHT_SPOT", "power_current:0,brightness_current:0");
        host.run(500);
        spot.findViewById(R.id.image_light_switch).performClick();
        assertTrue(controllerHas(host, "LR_LIGHT_SPOT", "brightness_current", "100"));
        TriColorLightView colour = find(lights, TriColorLightView.class);
        HomeSteps.drag(colour.findViewById(R.id.seekBar2), 0.1f, 0.5f);
        assertTrue(host.runUntil(a -> !"255|255|255".equals(controller("LR_LIGHT_COLOR").get("color_current")), 5000));
    }

    /** A command the controller refuses shows the failure message and the panel goes back. */
    @Test
    public void aRefusedCommandShowsTheFailureAndThePanelGoesBack() {
        HomeSteps.freshHome();
        HomeSteps.refuses("LR_AC");
        MainActivity main = HomeSteps.signIn(host);
        View ac = panel(page(host, main, "客厅"), "客厅空调");
        shows(ac, "26|制冷|低风|已关闭|");

        // the message line shows it for a moment only: watched for from the touch on
        HomeSteps.touch(find(ac, SlideSwitchView.class), 0.75f, 0.5f);
        assertTrue(host.runUntil(a -> HomeSteps.screenText(host).contains("[客厅 - 客厅空调电源]控制失败，错误代码: 0x0017"), 5000));
        shows(ac, "已关闭|点击打开电源|");
        assertEquals("0", controller("LR_AC").get("power_current"));
    }

    /** A change the controller reports (made elsewhere) shows on the panel. */
    @Test
    public void aReportedChangeUpdatesThePanel() {
        HomeSteps.freshHome();
        MainActivity main = HomeSteps.signIn(host);
        ViewGroup living = page(host, main, "客厅");
        View ac = panel(living, "客厅空调");
        shows(ac, "26|制冷|低风|已关闭|");

        deviceReports("LR_AC", "power_current:1,temperature_current:20,mode_current:2,speed_current:1");
        deviceReports("LR_ENV_PM25", "reading:95");
        assertTrue(host.runUntil(a -> texts(ac).startsWith("20|除湿|中风|运行中|"), 5000));
        shows(panel(living, "室内环境"), "轻度污染|PM2.5|");
    }

    private void shows(View panel, String text) {
        assertTrue(texts(panel), host.runUntil(a -> texts(panel).contains(text), 5000));
    }

    /** Taps a slide switch beside its knob (a tap flips it). */
    private static void tap(AppHost host, View slide) {
        HomeSteps.touch(slide, 0.75f, 0.5f);
        host.run(600);
    }

    /** Selects a tab of an air-conditioner panel (its top row). */
    private static void tab(AppHost host, View panel, int index) {
        ((ButtonGroupView) panel.findViewById(R.id.buttonGroupView1)).getChildView(index).performClick();
        host.run(400);
    }

    /** Taps an option of the selected tab (the row below the tabs). */
    private static void option(AppHost host, View panel, int index) {
        ViewGroup group = panel.findViewById(R.id.group);
        ((ButtonGroupView) group.getChildAt(0)).getChildView(index).performClick();
        host.run(700);
    }
}
