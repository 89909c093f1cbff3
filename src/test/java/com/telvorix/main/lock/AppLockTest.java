/*
 * Exercises the app lock from the settings screen, with one AppHost per test that Steps.end
 * releases afterwards. A pattern is a digit string handed to SettingSteps.draw. Setting it takes
 * two matching drawings on SettingAppLockActivity, after which leaving and re-entering the app
 * with SettingSteps.pressHomeAndReturn must bring up InputAppLockActivity. The tests cover
 * unlocking and then turning the lock off, which itself asks for the pattern. They also cover a
 * mismatched pair of drawings restarting the setup, and three wrong entries ending the session on
 * ChooseLoginActivity.
 */
package com.telvorix.main.lock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.telvorix.base.widget.SwitchView;
import com.telvorix.main.Steps;
import com.telvorix.main.activity.ChooseLoginActivity;
import com.telvorix.main.activity.SettingActivity;
import com.telvorix.main.activity.SettingSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the app lock (a pattern drawn twice, asked for on coming back to the app, turned off), and its rules. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    /**
     * JUnit makes a new test instance for each test method, so every test gets its own host.
     */
    private final AppHost host = new AppHost();

    @After
    public void end() {
        // Runs after each test even when it fails, so a host is never carried into the next test.
        Steps.end(host);
    }

    private boolean lockSwitchOn() {
        // Reads switchView2 on whatever activity is current, so it is only valid while the
        // settings screen is shown.
        return ((SwitchView) host.current().findViewById(R.id.switchView2)).isChecked();
    }

    /** From the settings: the lock's switch, then the pattern drawn twice. */
    private void setPattern(String pattern) {
        // Tapping the switch while it is off leads to the setup screen rather than flipping the
        // switch straight away.
        host.current().findViewById(R.id.switchView2).performClick();
        assertTrue("the screen that sets the pattern", host.runUntilShown(SettingAppLockActivity.class, 3000));
        host.run(300);
        assertTrue(SettingSteps.shows(host, "设置手势锁"));
        SettingSteps.draw(host, pattern);
        assertTrue(SettingSteps.shows(host, "请确认手势"));
        SettingSteps.draw(host, pattern);
        // Only after the second matching drawing does the app return to the settings; the run
        // after it lets the switch show its new state.
        assertTrue("back on the settings", host.runUntilShown(SettingActivity.class, 3000));
        host.run(300);
    }

    @Test
    public void aPatternLocksTheAppUntilItIsTurnedOff() {
        SettingSteps.openSettings(host);
        // Each test starts with no lock set.
        assertFalse(lockSwitchOn());
        setPattern("03678");
        assertTrue("the lock is on", lockSwitchOn());

        SettingSteps.pressHomeAndReturn(host);
        // Going home and coming back is what triggers the lock screen.
        assertTrue("the lock screen asks for the pattern", host.runUntilShown(InputAppLockActivity.class, 3000));
        host.run(300);
        SettingSteps.draw(host, "03678");
        // The correct pattern returns to the screen that was showing, here the settings.
        assertTrue("unlocked", host.runUntilShown(SettingActivity.class, 3000));

        // turning it off asks for the pattern first
        host.current().findViewById(R.id.switchView2).performClick();
        // The switch does not flip on the tap. The lock screen comes first, and only a correct
        // drawing brings the settings back with the switch off.
        assertTrue(host.runUntilShown(InputAppLockActivity.class, 3000));
        host.run(300);
        SettingSteps.draw(host, "03678");
        assertTrue(host.runUntilShown(SettingActivity.class, 3000));
        host.run(300);
        assertFalse("the lock is off", lockSwitchOn());
        SettingSteps.pressHomeAndReturn(host);
        host.run(500);
        // The current activity is checked directly after the run, because a lock screen would have
        // replaced the settings by then.
        assertTrue("no lock screen any more", host.current() instanceof SettingActivity);
    }

    @Test
    public void theTwoDrawingsMustMatch() {
        SettingSteps.openSettings(host);
        host.current().findViewById(R.id.switchView2).performClick();
        assertTrue(host.runUntilShown(SettingAppLockActivity.class, 3000));
        host.run(300);
        SettingSteps.draw(host, "0124");
        SettingSteps.draw(host, "0125");
        // Drawing 0124 and then 0125 differ in their last digit, which is enough to get the
        // mismatch message.
        assertTrue(SettingSteps.shows(host, "两次输入的手势不一致，请重新输入"));
        // A mismatch keeps the user on the setup screen instead of returning to the settings.
        assertTrue("still setting", host.current() instanceof SettingAppLockActivity);
        // it starts over: the next two drawings set the pattern
        SettingSteps.draw(host, "0125");
        SettingSteps.draw(host, "0125");
        assertTrue(host.runUntilShown(SettingActivity.class, 3000));
        host.run(300);
        assertTrue(lockSwitchOn());
    }

    @Test
    public void threeWrongPatternsSignTheUserOut() {
        SettingSteps.openSettings(host);
        setPattern("2468");
        SettingSteps.pressHomeAndReturn(host);
        assertTrue(host.runUntilShown(InputAppLockActivity.class, 3000));
        host.run(300);
        SettingSteps.draw(host, "1357");
        // Each wrong entry lowers the count of tries left, from 2 after the first to 1 after the
        // second.
        assertTrue(SettingSteps.shows(host, "验证失败，您还有2次输入的机会"));
        SettingSteps.draw(host, "1357");
        assertTrue(SettingSteps.shows(host, "验证失败，您还有1次输入的机会"));
        SettingSteps.draw(host, "1357");
        // The third wrong entry signs the user out; the wait is longer than for other screens.
        assertTrue("signed out to the login choice", host.runUntilShown(ChooseLoginActivity.class, 5000));
        // the lock went with the session
        SettingSteps.pressHomeAndReturn(host);
        host.run(500);
        // Coming back now still shows the login choice, with no lock screen in front of it.
        assertTrue(host.current() instanceof ChooseLoginActivity);
    }
}
