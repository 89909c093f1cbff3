/*
 * Robolectric tests of the password-reset flow, each on its own AppHost. sendNumber walks from the
 * login choice through GeneralLoginActivity to FindPasswordActivity, types a number and submits
 * it. The tests then either finish the reset and sign in with the new password, ask for a fresh
 * code for another number, or expect an unregistered number to be refused. The first two wrap
 * their steps in StandIn.fresh() and a finally with StandIn.stop(). Steps.end(host) runs after
 * every test.
 */
package com.valtalin.ui.userinfo.activity;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.Journeys;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.main.Steps;
import com.telvorix.main.activity.GeneralLoginActivity;
import com.telvorix.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: a forgotten password is reset with an SMS code from the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {
    /**
     * JUnit makes a new instance for each test method, so each test drives its own host.
     */
    private final AppHost host = new AppHost();

    @After
    public void end() {
        // Runs after every test, including one whose asserts failed.
        Steps.end(host);
    }

    /**
     * Each screen change must happen within 3000 ms. Returns the FindPasswordActivity that was
     * current at submit time, so a caller can later check that the same instance is still shown.
     */
    private FindPasswordActivity sendNumber(String mobile) {
        Journeys.toLoginChoice(host).findViewById(R.id.login_button).performClick();
        assertTrue(host.runUntilShown(GeneralLoginActivity.class, 3000));
        host.current().findViewById(R.id.forget_password).performClick();
        assertTrue(host.runUntilShown(FindPasswordActivity.class, 3000));
        FindPasswordActivity find = (FindPasswordActivity) host.current();
        ((EditText) find.findViewById(R.id.tel_phone)).setText(mobile);
        find.findViewById(R.id.find_password_submit).performClick();
        return find;
    }

    @Test
    public void resetsThePasswordAndSignsInWithTheNewOne() {
        StandIn.fresh();
        try {
            sendNumber("13800000001");
            // Reaching the reset screen after submitting may take up to 10000 ms.
            assertTrue(host.runUntilShown(UpdateFindPasswordActivity.class, 10000));
            UpdateFindPasswordActivity reset = (UpdateFindPasswordActivity) host.current();
            ((EditText) reset.findViewById(R.id.message_authentication_code)).setText(StandIn.smsCode("13800000001"));
            ((EditText) reset.findViewById(R.id.user_password)).setText("newsecret1");
            ((EditText) reset.findViewById(R.id.user_password_repeat)).setText("newsecret1");
            // Submits only after the SMS code read from StandIn for the same number and a matching
            // new password in both fields.
            reset.findViewById(R.id.submit_register).performClick();
            assertTrue(Steps.shows(host, "重置密码成功", 10000));
            // Both conditions must hold at once: the current activity is a GeneralLoginActivity
            // and the reset screen is finishing.
            assertTrue("back to signing in", host.runUntil(a -> a instanceof GeneralLoginActivity && reset.isFinishing(), 5000));
            // The cast relies on the runUntil above having passed.
            GeneralLoginActivity login = (GeneralLoginActivity) host.current();
            ((EditText) login.findViewById(R.id.passWord)).setText("newsecret1");
            login.findViewById(R.id.login_button).performClick();
            // The sign-in gets the longest wait in the file, 30000 ms.
            assertTrue(host.runUntilShown(MainActivity.class, 30000));
        } finally {
            StandIn.stop();
        }
    }

    @Test
    public void aNewCodeGoesToTheNumberNowTyped() {
        StandIn.fresh();
        try {
            sendNumber("13800000001");
            assertTrue(host.runUntilShown(UpdateFindPasswordActivity.class, 10000));
            UpdateFindPasswordActivity reset = (UpdateFindPasswordActivity) host.current();
            ((EditText) reset.findViewById(R.id.input_phone_num)).setText("13800000002");
            // The code is asked for the number typed on the reset screen, not the one sent from
            // FindPasswordActivity.
            reset.findViewById(R.id.get_smcode).performClick();
            // Passes as soon as StandIn.smsCode for the second number returns non-null.
            assertTrue(host.runUntil(a -> StandIn.smsCode("13800000002") != null, 10000));
        } finally {
            StandIn.stop();
        }
    }

    @Test
    public void anUnknownNumberIsNotRegistered() {
        // This test calls StandIn.start() rather than fresh(), and has no try/finally around its
        // steps.
        StandIn.start();
        FindPasswordActivity find = sendNumber("13912345678");
        assertTrue(Steps.shows(host, "手机号并未注册，请确认后重试", 10000));
        // Compares by identity: the very FindPasswordActivity returned by sendNumber must still be
        // current, so no new screen was opened.
        assertTrue(host.current() == find);
    }
}
