package com.telvorix.phone.binding.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.Journeys;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.main.Steps;
import com.telvorix.main.activity.ClauseActivity;
import com.telvorix.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs: registering a new account by phone from the login choice, and its agreement page. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * JUnit gives each test a new instance and so a new host, which Steps.end releases afterwards.
     */
    private final AppHost host = new AppHost();

    @After
    public void end() {
        Steps.end(host);
    }

    /** From the login choice: registration, the phone number sent, on to the screen that takes the SMS code. */
    private NewUserRegisterActivity toCodeScreen(String mobile) {
        StandIn.start();
        Journeys.toLoginChoice(host).findViewById(R.id.register_btn).performClick();
        assertTrue(host.runUntilShown(NewUserRegisterIndexActivity.class, 3000));
        ((EditText) host.current().findViewById(R.id.tel_phone)).setText(mobile);
        host.current().findViewById(R.id.submit_register).performClick();
        // The longer wait covers the request that sends the number to the server before the code
        // screen opens.
        assertTrue(host.runUntilShown(NewUserRegisterActivity.class, 10000));
        return (NewUserRegisterActivity) host.current();
    }

    /**
     * Both password fields get the same value, so only the code and the nickname decide the
     * outcome.
     */
    private void submit(NewUserRegisterActivity form, String code, String nickname, String password) {
        ((EditText) form.findViewById(R.id.message_authentication_code)).setText(code);
        ((EditText) form.findViewById(R.id.user_nickname)).setText(nickname);
        ((EditText) form.findViewById(R.id.user_password)).setText(password);
        ((EditText) form.findViewById(R.id.user_password_repeat)).setText(password);
        form.findViewById(R.id.submit_register).performClick();
    }

    @Test
    public void registersByPhoneAndIsSignedInAtTheEnd() {
        String mobile = "13900000101";
        NewUserRegisterActivity form = toCodeScreen(mobile);
        // The code screen shows the number typed on the previous screen.
        assertEquals(mobile, ((EditText) form.findViewById(R.id.input_phone_num)).getText().toString());
        submit(form, StandIn.smsCode(mobile), "新邻居", "newpass1");
        assertTrue(host.runUntilShown(MainActivity.class, 30000));
        assertTrue(StandIn.log().contains("NEW USER " + mobile));
        // The log lines show the account being created for this number and then a sign-in with it,
        // which is how the test knows the new user ended up signed in.
        assertTrue("signed in as the new user", StandIn.log().contains("user=" + mobile));
    }

    @Test
    public void aWrongCodeShowsTheCodesMessage() {
        String mobile = "13900000102";
        NewUserRegisterActivity form = toCodeScreen(mobile);
        String wrong = "000000".equals(StandIn.smsCode(mobile)) ? "111111" : "000000";
        submit(form, wrong, "新邻居", "newpass1");
        assertTrue(Steps.shows(host, "验证码错误或已过期，请重新获取", 10000));
        // Comparing identity shows the very same form is still in front and no other screen
        // replaced it.
        assertTrue(host.current() == form);
    }

    @Test
    public void theAgreementPageOpensFromRegistration() {
        // The agreement link sits on the code screen, so the test only goes that far.
        toCodeScreen("13900000103").findViewById(R.id.register_user_agreement).performClick();
        assertTrue(host.runUntilShown(ClauseActivity.class, 3000));
        assertTrue(Steps.shows(host, "注册协议", 1000));
        WebView page = host.current().findViewById(R.id.service_detail_url);
        assertEquals("https://localhost:" + StandIn.port() + "/download/appvendor/register/appvendor.example.htm",
                shadowOf(page).getLastLoadedUrl());
    }
}
