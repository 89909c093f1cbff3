/*
 * Drives the QQ binding screen end to end under Robolectric. Each test starts StandIn, sets the
 * account Tencent will report through setStandInAccount, signs in as demo02 and opens the screen
 * from the settings with open(), then enters a password with verify(). The first two tests follow
 * the bind back to the settings screen and check its label, and one also checks StandIn's log for
 * the bind line. The third checks that a short password and a wrong one both stop before any
 * add_oauth request. end() resets the account on Tencent and the host after each test.
 */
package com.valtalin.qq.binding.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.main.Steps;
import com.telvorix.main.activity.SettingActivity;
import com.telvorix.main.activity.SettingSteps;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: binding a QQ account (password check, the QQ SDK's account, add_oauth; a bound account: force-bind). */
@RunWith(RobolectricTestRunner.class)
public class QQbundlingActivityTest {
    /**
     * One host per test instance: JUnit makes a new instance for each test, so each test drives
     * its own host and end() ends it.
     */
    private final AppHost host = new AppHost();

    @After
    public void end() {
        // setStandInAccount is static, so clearing it keeps one test's account from reaching the
        // next.
        Tencent.setStandInAccount(null, null);
        Steps.end(host);
    }

    /** demo02 (a phone, no QQ) on the QQ binding screen, from the settings. */
    private void open() {
        SettingSteps.openSettings(host, SettingSteps.signIn(host, "demo02", "secret2"));
        SettingSteps.tap(host, "绑定QQ");
        // The wait fails the test if the settings tap does not lead to the binding screen within
        // 3000 ms. The extra 300 ms of running comes before the caller types.
        assertTrue(host.runUntilShown(QQbundlingActivity.class, 3000));
        host.run(300);
    }

    /**
     * Types the password and presses the verify button without waiting, so each caller waits for
     * the message or screen it expects.
     */
    private void verify(String password) {
        SettingSteps.type(host, R.id.passwordEdit, password);
        SettingSteps.press(host, R.id.verifationPass);
    }

    @Test
    public void aQqAccountIsBound() {
        try {
            StandIn.start();
            Tencent.setStandInAccount("QQOPENID00000000000000000000B6", "小明");
            open();
            verify("secret2");
            // 绑定成功 is waited for up to 10 s. The screen must then give way to the settings screen,
            // whose row must name the nickname given to setStandInAccount.
            assertTrue(SettingSteps.waitFor(host, "绑定成功", 10000));
            assertTrue("the screen closes", host.runUntilShown(SettingActivity.class, 5000));
            host.run(300);
            assertTrue(SettingSteps.shows(host, "已绑定小明"));
            // The log line ties the bind to both the open_id given to Tencent and the signed-in
            // user demo02.
            assertTrue(StandIn.log().contains("OAUTH bound QQ open_id=QQOPENID00000000000000000000B6 to demo02"));
        } finally {
            // finally resets StandIn even when an assertion fails, so a half-done bind does not
            // leave its state for the next test.
            StandIn.fresh();
        }
    }

    @Test
    public void anAccountBoundToAnotherUserIsBoundByForce() {
        try {
            StandIn.start();
            // The test expects this open_id to be held by another user, so after the password
            // check the screen must show sureBund instead of finishing.
            Tencent.setStandInAccount("QQOPENID0000000000000000000003", "qqdemo");
            open();
            verify("secret2");
            assertTrue("the force-bind choice", host.runUntil(
                    a -> a.findViewById(R.id.sureBund).getVisibility() == View.VISIBLE, 10000));
            // While the force-bind choice shows, the password field's layout is gone, so only the
            // choice can be pressed.
            assertEquals(View.GONE, host.current().findViewById(R.id.passwordedit_layout).getVisibility());
            SettingSteps.press(host, "强制绑定");
            assertTrue(SettingSteps.waitFor(host, "绑定成功", 10000));
            assertTrue(host.runUntilShown(SettingActivity.class, 5000));
            host.run(300);
            assertTrue(SettingSteps.shows(host, "已绑定qqdemo"));
        } finally {
            StandIn.fresh();
        }
    }

    @Test
    public void theLoginPasswordIsCheckedFirst() {
        StandIn.start();
        Tencent.setStandInAccount("QQOPENID00000000000000000000B7", "小红");
        open();
        verify("12345");
        // 12345 has five characters, one fewer than the six the message asks for, so this refusal
        // is expected within 2 s.
        assertTrue(SettingSteps.waitFor(host, "密码至少6个字符,请检查输入:)", 2000));
        // The add_oauth count is taken after the length refusal. The wrong password is long enough
        // to pass the length check, and the count must be the same after its refusal.
        int binds = SettingSteps.logCount("/api/users/add_oauth");
        verify("wrongsecret");
        assertTrue(SettingSteps.waitFor(host, "密码输入错误", 10000));
        // Runs half a second more so that a late add_oauth request would still be counted before
        // the comparison.
        host.run(500);
        assertEquals("nothing bound", binds, SettingSteps.logCount("/api/users/add_oauth"));
        // After the refusal the binding screen stays open.
        assertTrue(host.current() instanceof QQbundlingActivity);
    }
}
