package com.telvorix.app.setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.Journeys;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.main.Steps;
import com.telvorix.main.activity.ChooseLoginActivity;
import com.telvorix.main.activity.MainActivity;
import com.telvorix.main.activity.SettingSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: changing the password (old, new, confirm), then signing in with the new one; and its rules. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void end() {
        // Ends the app as its process would end, so the next test starts from a new app.
        Steps.end(host);
    }

    /**
     * Stops at ChangePasswordActivity, with the settings screen and MainActivity under it in that
     * order.
     */
    private ChangePasswordActivity open() {
        SettingSteps.openSettings(host, SettingSteps.signIn(host, "demo02", "secret2"));
        SettingSteps.tap(host, "修改密码");
        assertTrue(host.runUntilShown(ChangePasswordActivity.class, 3000));
        return (ChangePasswordActivity) host.current();
    }

    private void fill(String old, String fresh, String confirm) {
        SettingSteps.type(host, R.id.user_password, old);
        SettingSteps.type(host, R.id.new_password, fresh);
        SettingSteps.type(host, R.id.affirm_password, confirm);
        SettingSteps.press(host, "确认修改");
    }

    @Test
    public void theNewPasswordSignsIn() {
        StandIn.start();
        try {
            open();
            fill("secret2", "newsecret2", "newsecret2");
            assertTrue(SettingSteps.waitFor(host, "密码修改成功.", 10000));

            // signs out from the side menu, then in with the new password
            host.current().finish();
            host.run(300);
            host.current().finish();
            assertTrue(host.runUntilShown(MainActivity.class, 3000));
            MainActivity main = (MainActivity) host.current();
            SettingSteps.openSideMenu(host, main);
            SettingSteps.tap(host, "登出");
            SettingSteps.tap(host, "确定");
            assertTrue(host.runUntilShown(ChooseLoginActivity.class, 5000));
            Journeys.enterCredentials(host, "demo02", "newsecret2");
            assertTrue("signed in with the new password", host.runUntilShown(MainActivity.class, 30000));
        } finally {
            // In finally so demo02's password reverts to secret2 even when an assertion fails,
            // since later tests and runs sign in with it.
            StandIn.fresh();
        }
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        StandIn.start();
        open();
        int updates = SettingSteps.logCount("/api/users/update_user");
        fill("wrongsecret", "newsecret2", "newsecret2");
        assertTrue(SettingSteps.waitFor(host, "密码输入错误，请重新检查", 10000));
        assertEquals("no update sent", updates, SettingSteps.logCount("/api/users/update_user"));
    }

    @Test
    public void shortOrUnconfirmedPasswordsAreRefusedBeforeAnyRequest() {
        StandIn.start();
        open();
        int verifies = SettingSteps.logCount("/api/users/verify_password");
        fill("12345", "newsecret2", "newsecret2");
        assertTrue(SettingSteps.waitFor(host, "请正确填写您的密码，才能进行修改操作", 2000));
        fill("secret2", "short", "short");
        assertTrue(SettingSteps.waitFor(host, "密码不能小于6位", 2000));
        fill("secret2", "newsecret2", "newsecret3");
        assertTrue(SettingSteps.waitFor(host, "密码不一致", 2000));
        host.run(500);
        assertEquals(verifies, SettingSteps.logCount("/api/users/verify_password"));
    }
}
