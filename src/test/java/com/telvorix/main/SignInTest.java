/*
 * Signs in through the login screens and checks StandIn's log for the requests each way of signing
 * in makes. It covers name and password, refusals for a wrong password or too-short input, a
 * second start that signs in again without input, the demo button and the QQ button. Counts taken
 * before an action, from Steps.calls or a mark in the log, isolate the requests that action
 * caused. end finishes both hosts, next standing for the second start.
 */
package com.telvorix.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.Journeys;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.main.activity.GeneralLoginActivity;
import com.telvorix.main.activity.GetConfActivity;
import com.telvorix.main.activity.MainActivity;
import com.telvorix.main.activity.StartAppActivity;

import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs: signing in with name and password, again on the next start, the demo, and with QQ. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final AppHost host = new AppHost();
    private final AppHost next = new AppHost();

    @After
    public void end() {
        Steps.end(host, next);
    }

    @Test
    public void signsInAndReachesTheMainScreen() {
        StandIn.start();
        // get_session calls before sign-in; at least one more is expected afterwards.
        int sessions = Steps.calls("/api/sessions/get_session");
        Journeys.signIn(host);
        assertTrue(Steps.calls("/api/sessions/get_session") > sessions);
        assertTrue("the house's rooms on the home tab", Steps.shows(host, "客厅空调", 5000));
    }

    @Test
    public void aWrongPasswordShowsTheCodesMessage() {
        StandIn.start();
        Journeys.toLoginChoice(host);
        Journeys.enterCredentials(host, "demo01", "wrong-secret");
        assertTrue(Steps.shows(host, "用户名或密码错误", 10000));
        assertTrue(host.current() instanceof GeneralLoginActivity);
        // After the refusal the login button must be enabled again.
        assertTrue("the button can be pressed again", host.current().findViewById(R.id.login_button).isEnabled());
    }

    @Test
    public void aTooShortNameOrPasswordIsRefusedBeforeAnyRequest() {
        StandIn.start();
        Journeys.toLoginChoice(host);
        // Marks the log so only requests after this point are searched.
        int mark = StandIn.log().length();
        GeneralLoginActivity login = Journeys.enterCredentials(host, "d", "secret1");
        assertTrue(Steps.shows(host, "用户名至少2个字符", 5000));
        ((EditText) login.findViewById(R.id.userName)).setText("demo01");
        ((EditText) login.findViewById(R.id.passWord)).setText("12345");
        login.findViewById(R.id.login_button).performClick();
        assertTrue(Steps.shows(host, "密码至少6个字符", 8000));
        String sent = StandIn.log().substring(mark);
        // Neither attempt may reach the server. The comma after username=d keeps it from also
        // matching username=demo01.
        assertFalse(sent.contains("username=d,") || sent.contains("username=demo01"));
    }

    @Test
    public void signsInAgainByItselfOnTheNextStart() {
        Journeys.signIn(host);
        // Both counts are taken after the first sign-in, so the checks below see only what the
        // second start requested.
        int sessions = Steps.calls("/api/sessions/get_session");
        int briefs = Steps.calls("/api/users/get_user_brief");

        next.launch();
        assertTrue(next.runUntilShown(StartAppActivity.class, 2000));
        // The second start goes from StartAppActivity through GetConfActivity to MainActivity with
        // no login screen.
        assertTrue(next.runUntilShown(GetConfActivity.class, 15000));
        assertTrue(next.runUntilShown(MainActivity.class, 20000));
        assertTrue(Steps.calls("/api/sessions/get_session") > sessions);
        assertTrue(Steps.calls("/api/users/get_user_brief") > briefs);
    }

    @Test
    public void theDemoEntersPreviewMode() {
        StandIn.start();
        Journeys.toLoginChoice(host).findViewById(R.id.demonstration).performClick();
        assertTrue(host.runUntilShown(MainActivity.class, 30000));
        assertTrue("the preview card on the home tab", Steps.shows(host, "体验模式", 5000));
        // The demo signs in as the vlinpreview user, as StandIn's log records.
        assertTrue(StandIn.log().contains("user=vlinpreview"));
    }

    @Test
    public void signsInWithQq() {
        StandIn.start();
        // Sets the account the QQ button signs in with; the finally block clears it with nulls so
        // later tests do not inherit it.
        Tencent.setStandInAccount("QQOPENID0000000000000000000003", "qqdemo");
        try {
            Journeys.toLoginChoice(host).findViewById(R.id.qqlogin).performClick();
            assertTrue(host.runUntilShown(MainActivity.class, 30000));
        } finally {
            Tencent.setStandInAccount(null, null);
        }
        // The session is for qq_3 with id 3 in StandIn's log.
        assertTrue("a session of the QQ account's user", StandIn.log().contains("user=qq_3 id=3"));
    }
}
