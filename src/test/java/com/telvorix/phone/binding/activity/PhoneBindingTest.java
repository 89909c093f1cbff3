package com.telvorix.phone.binding.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.main.Steps;
import com.telvorix.main.activity.MainActivity;
import com.telvorix.main.activity.SettingActivity;
import com.telvorix.main.activity.SettingSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs: binding a phone (BindingActivity, then UpdateRegisterSubmitActivity with the SMS code) and changing the
 * bound phone (UpdateUserPhoneActivity); and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindingTest {
    private static final String QQ_OPEN_ID = "QQOPENID00000000000000000000B5";
    private final AppHost host = new AppHost();

    @After
    public void end() {
        Steps.end(host);
    }

    /** A QQ user (new to the stand-in: no phone) on the phone binding screen, from the settings. */
    private void openBindingAsQqUser() {
        // The nickname given here is expected later, already filled in on the code screen.
        MainActivity main = SettingSteps.signInWithQq(host, QQ_OPEN_ID, "新QQ");
        SettingSteps.openSettings(host, main);
        assertTrue(SettingSteps.shows(host, "未绑定"));
        SettingSteps.tap(host, "绑定手机");
        assertTrue(host.runUntilShown(BindingActivity.class, 3000));
        assertTrue(SettingSteps.shows(host, "绑定手机"));
    }

    @Test
    public void aQqUserBindsAPhone() {
        try {
            openBindingAsQqUser();
            SettingSteps.type(host, R.id.tel_phone, "13900000055");
            // An eleven-digit mobile number enables the submit button, and submitting sends it for
            // a code before the next screen opens.
            SettingSteps.tap(host, R.id.submit_register);
            assertTrue("the code's screen", host.runUntilShown(UpdateRegisterSubmitActivity.class, 10000));
            host.run(300);
            // The code screen carries over the number typed on the previous screen and the QQ
            // nickname.
            assertEquals("13900000055", ((EditText) host.current().findViewById(R.id.input_phone_num)).getText().toString());
            assertEquals("新QQ", ((EditText) host.current().findViewById(R.id.user_nickname)).getText().toString());
            String code = StandIn.smsCode("13900000055");
            assertNotNull("the SMS code sent", code);
            SettingSteps.type(host, R.id.message_authentication_code, code);
            SettingSteps.type(host, R.id.user_password, "phonepass1");
            SettingSteps.type(host, R.id.user_password_repeat, "phonepass1");
            SettingSteps.tap(host, "提交");
            assertTrue("back through the configuration to the main screen",
                    host.runUntil(a -> a instanceof MainActivity && a != null, 30000));
            SettingSteps.openSettings(host, (MainActivity) host.current());
            // The settings mask the middle of the number: 13900000055 shows as 139****0055,
            // keeping the first three and last four digits.
            assertTrue(SettingSteps.shows(host, "已绑定139****0055"));
        } finally {
            StandIn.fresh();
        }
    }

    @Test
    public void aWrongNumberOrOneAlreadyRegisteredGetsNoCode() {
        StandIn.start();
        openBindingAsQqUser();
        SettingSteps.type(host, R.id.tel_phone, "1390000");
        // Seven digits leave the submit button disabled, so no request is made for a code.
        assertTrue("no code for a number that is not a mobile's", !host.current().findViewById(R.id.submit_register).isEnabled());
        SettingSteps.type(host, R.id.tel_phone, "13800000002");
        SettingSteps.press(host, R.id.submit_register);
        assertTrue(SettingSteps.waitFor(host, "该手机号码已经注册", 10000));
        // A registered number also makes the login_for_mobile view visible, while the user stays
        // on BindingActivity.
        assertEquals(View.VISIBLE, host.current().findViewById(R.id.login_for_mobile).getVisibility());
        assertTrue(host.current() instanceof BindingActivity);
    }

    @Test
    public void aWrongCodeOrUnequalPasswordsDoNotBind() {
        StandIn.start();
        openBindingAsQqUser();
        SettingSteps.type(host, R.id.tel_phone, "13900000056");
        SettingSteps.tap(host, R.id.submit_register);
        assertTrue(host.runUntilShown(UpdateRegisterSubmitActivity.class, 10000));
        host.run(300);
        SettingSteps.type(host, R.id.message_authentication_code, "000000".equals(StandIn.smsCode("13900000056")) ? "111111" : "000000");
        SettingSteps.type(host, R.id.user_password, "phonepass1");
        SettingSteps.type(host, R.id.user_password_repeat, "phonepass2");
        SettingSteps.press(host, "提交");
        // Unequal passwords are caught before the code is judged, and the message appears within
        // the short wait.
        assertTrue(SettingSteps.waitFor(host, "两次密码不一致", 2000));
        SettingSteps.type(host, R.id.user_password_repeat, "phonepass1");
        SettingSteps.press(host, "提交");
        // Once the passwords match, the wrong code is what gets reported, and the user stays on
        // the code screen.
        assertTrue(SettingSteps.waitFor(host, "验证码错误或已过期，请重新获取", 10000));
        assertTrue(host.current() instanceof UpdateRegisterSubmitActivity);
    }

    /** demo02 on the screen that changes the bound phone, from the settings (bound already: a dialog first). */
    private void openPhoneChange() {
        SettingActivity settings = SettingSteps.openSettings(host, SettingSteps.signIn(host, "demo02", "secret2"));
        assertTrue(SettingSteps.shows(host, "已绑定138****0002"));
        SettingSteps.tap(host, "绑定手机");
        // A number that is already bound brings up a confirm dialog before the change screen
        // opens.
        assertTrue(SettingSteps.shows(host, "已绑定手机号码了，确定要修改绑定吗"));
        SettingSteps.tap(host, "确定");
        assertTrue(host.runUntilShown(UpdateUserPhoneActivity.class, 3000));
        host.run(300);
    }

    @Test
    public void theBoundPhoneIsChanged() {
        try {
            StandIn.start();
            openPhoneChange();
            // The current password has to be entered on the change screen before a code is sent.
            SettingSteps.type(host, R.id.is_ok_password, "secret2");
            SettingSteps.type(host, R.id.new_phone_num, "13900000057");
            SettingSteps.tap(host, R.id.get_sm_code_button);
            assertTrue("the code sent", host.runUntil(a -> StandIn.smsCode("13900000057") != null, 10000));
            host.run(500);
            SettingSteps.type(host, R.id.sm_msg_code, StandIn.smsCode("13900000057"));
            SettingSteps.tap(host, "提交");
            // Submitting asks for one more confirmation before the change is made.
            assertTrue(SettingSteps.shows(host, "您确定修改用户手机吗"));
            SettingSteps.tap(host, "确定");
            assertTrue("back through the configuration to the main screen",
                    host.runUntil(a -> a instanceof MainActivity, 30000));
            SettingSteps.openSettings(host, (MainActivity) host.current());
            // The new number appears masked as 139****0057.
            assertTrue(SettingSteps.shows(host, "已绑定139****0057"));
        } finally {
            StandIn.fresh();
        }
    }

    @Test
    public void aWrongPasswordGetsNoCodeAndAShortCodeIsRefused() {
        StandIn.start();
        openPhoneChange();
        SettingSteps.type(host, R.id.is_ok_password, "wrongsecret");
        SettingSteps.type(host, R.id.new_phone_num, "13900000058");
        SettingSteps.press(host, R.id.get_sm_code_button);
        assertTrue(SettingSteps.waitFor(host, "密码输入错误", 10000));
        // A wrong password means no code is ever recorded for the new number.
        assertEquals(null, StandIn.smsCode("13900000058"));
        SettingSteps.type(host, R.id.sm_msg_code, "12345");
        SettingSteps.press(host, "提交");
        // A five-digit code is refused with a message.
        assertTrue(SettingSteps.waitFor(host, "请认真填写验证码", 2000));
    }
}
