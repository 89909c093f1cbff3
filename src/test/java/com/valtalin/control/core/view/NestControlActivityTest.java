/*
 * Robolectric test of the thermostat's two screens, reached from the living room's thermostat
 * panel. Tapping the panel's stopwatch opens the dial, where a drag over the sector changes the
 * setpoint at the controller and the dial's number follows. The dial's mode label opens the modes
 * screen, which sets mode, away and smart. Back on the dial, auto mode shows a range, and a drag
 * moves its upper bound. Each test gets its own AppHost, ended by HomeSteps.end afterwards.
 */
package com.valtalin.control.core.view;

import static com.valtalin.control.HomeSteps.controller;
import static com.valtalin.control.HomeSteps.controllerHas;
import static com.valtalin.control.HomeSteps.find;
import static com.valtalin.control.HomeSteps.page;
import static com.valtalin.control.HomeSteps.panel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.telvorix.base.widget.CheckableProgressView;
import com.telvorix.base.widget.StopWatchView;
import com.valtalin.control.HomeSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The thermostat's screens: its dial, and its modes screen. */
@RunWith(RobolectricTestRunner.class)
public class NestControlActivityTest {
    /**
     * JUnit builds a new instance for every test method, so every test starts with its own host.
     */
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        HomeSteps.end(host);
    }

    /** The dial sets the temperature, or in auto mode the range; the modes screen sets mode, away and smart. */
    @Test
    public void setsTemperatureModeAwayAndSmartMode() {
        HomeSteps.freshHome();
        NestDeviceView nest = (NestDeviceView) panel(page(host, HomeSteps.signIn(host), "客厅"), "温控器");
        find(nest, StopWatchView.class).performClick();
        assertTrue(host.runUntilShown(NestControlActivity.class, 5000));
        Activity dial = host.current();
        // Gives the dial screen time to show the thermostat's state before its texts are read.
        host.run(500);
        TextView value = dial.findViewById(R.id.textView2);
        // The starting state is 22, off mode and at home; the later checks depend on these.
        assertEquals("22", value.getText().toString());
        assertEquals("关闭模式", text(dial, R.id.mode2));
        assertEquals("在家模式", text(dial, R.id.mode1));

        // The drag must raise the controller's setpoint above 25, and the dial must then show 26,
        // so the value reaches the controller and comes back to the screen.
        HomeSteps.drag(dial.findViewById(R.id.sectorStopWatchView1), 0.3f, 0.5f);
        assertTrue(host.runUntil(a -> Double.parseDouble(controller("LR_THERMOSTAT").get("temperature_current")) > 25, 5000));
        // contentEquals compares the CharSequence directly, so the getText result needs no
        // toString.
        assertTrue(host.runUntil(a -> "26".contentEquals(value.getText()), 3000));

        dial.findViewById(R.id.mode2).performClick();
        assertTrue(host.runUntilShown(NestModeControlActivity.class, 5000));
        Activity modes = host.current();
        ViewGroup modeRow = modes.findViewById(R.id.buttonGroupView3);
        // Fourth button of the mode row; the test waits both for the controller's mode 3 and for
        // the button to show checked.
        modeRow.getChildAt(3).performClick();
        assertTrue(controllerHas(host, "LR_THERMOSTAT", "mode_current", "3"));
        assertTrue(host.runUntil(a -> ((CheckableProgressView) modeRow.getChildAt(3)).isChecked(), 3000));
        ((ViewGroup) modes.findViewById(R.id.buttonGroupView2)).getChildAt(1).performClick();
        // Second button of the home/away row; in_home_current 0 is away, which the dial later
        // shows as 离家模式.
        assertTrue(controllerHas(host, "LR_THERMOSTAT", "in_home_current", "0"));
        ((ViewGroup) modes.findViewById(R.id.buttonGroupView1)).getChildAt(0).performClick();
        assertTrue(controllerHas(host, "LR_THERMOSTAT", "ai_current", "1"));

        // Closing the modes screen returns to the dial opened earlier, so dial and value still
        // refer to its views.
        modes.finish();
        assertTrue(host.runUntilShown(NestControlActivity.class, 3000));
        assertTrue(host.runUntil(a -> "自动模式".equals(text(dial, R.id.mode2)) && "离家模式".equals(text(dial, R.id.mode1)), 3000));
        // In auto mode the dial shows a range as low · high, here 18 · 26.
        assertEquals("18 · 26", value.getText().toString());
        HomeSteps.drag(dial.findViewById(R.id.sectorStopWatchView1), 0.3f, 0.4f);
        // A shorter drag, 0.3 to 0.4, now moves the upper bound: temperature_max_current must pass
        // 27, and the regex accepts 28 or 29 on the dial.
        assertTrue(host.runUntil(a -> Double.parseDouble(controller("LR_THERMOSTAT").get("temperature_max_current")) > 27, 5000));
        assertTrue(host.runUntil(a -> value.getText().toString().matches("18 · 2[89]"), 3000));
    }

    /**
     * Assumes the view with this id is a TextView, otherwise the cast throws.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
