/*
 * Signs in through Journeys and checks the main screen's bottom tabs, side menu and exit dialog.
 * It also covers the scan and quick-control buttons, signing out, switching to a second house, and
 * a push that adds the user to a house. Tests that change StandIn's data wrap it in try/finally
 * and call StandIn.stop. end finishes both hosts through Steps.end; next is used only for a second
 * start after signing out.
 */
package com.telvorix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.Journeys;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.base.widget.MessageDialog;
import com.telvorix.main.activity.ChooseLoginActivity;
import com.telvorix.main.activity.GetConfActivity;
import com.telvorix.main.activity.MainActivity;
import com.telvorix.main.activity.SettingActivity;
import com.telvorix.scanqr.code.ScanningActivity;
import com.telvorix.smartcontrols.activity.SmartControlsActivity;
import com.valtalin.ui.userinfo.activity.MyCardInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs: the main screen (tabs, side menu, exit dialog, its buttons), signing out, and a house added by a push. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final AppHost host = new AppHost();
    private final AppHost next = new AppHost();

    @After
    public void end() {
        Steps.end(host, next);
    }

    private MainActivity signIn(String user, String password) {
        // The extra 500 ms lets the main screen finish loading before the test looks at it.
        MainActivity main = Journeys.signIn(host, user, password);
        host.run(500);
        return main;
    }

    private void openMenu(MainActivity main) {
        // The last tab opens the side menu, found by its 设置功能 entry.
        main.bottomGroup.getTabAt(main.bottomGroup.getChildCount() - 1).performClick();
        assertTrue("the side menu", Steps.shows(host, "设置功能", 3000));
    }

    private MessageDialog dialog(String title) {
        host.run(200);
        // Only the latest dialog is checked. String.valueOf keeps the failure message usable when
        // no dialog exists, and the title must match exactly.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(d), d instanceof MessageDialog && d.isShowing());
        assertEquals(title, ((TextView) d.findViewById(R.id.title_TV)).getText().toString());
        return (MessageDialog) d;
    }

    @Test
    public void opensEachTabAndTheSideMenusScreens() {
        MainActivity main = signIn("demo01", "secret1");
        // Four tabs for a user with a house; the menu is the last.
        assertEquals("我家, the community, messages, the menu", 4, main.bottomGroup.getChildCount());
        assertTrue(Steps.shows(host, "客厅空调", 3000));
        for (int tab : new int[] {1, 2}) {
            main.bottomGroup.getTabAt(tab).performClick();
            host.run(1000);
            // Tabs 1 and 2 switch content inside MainActivity instead of opening another screen,
            // and the home tab's rooms must be hidden.
            assertTrue("tab " + tab + " opens", host.current() == main);
            assertFalse("the home tab is hidden", host.describe().contains("客厅空调"));
        }
        main.bottomGroup.getTabAt(0).performClick();
        assertTrue(Steps.shows(host, "客厅空调", 3000));
        openMenu(main);
        Steps.tap(host, "演示用户");
        assertTrue(host.runUntilShown(MyCardInfoActivity.class, 3000));
        // Finishing the card screen returns to MainActivity, so the menu can be opened again.
        host.current().finish();
        assertTrue(host.runUntilShown(MainActivity.class, 3000));
        openMenu(main);
        Steps.tap(host, "设置功能");
        assertTrue(host.runUntilShown(SettingActivity.class, 3000));
    }

    @Test
    public void switchesToAnotherHouseFromTheSideMenu() {
        StandIn.fresh();
        // Gives demo01 the second house H0002 before signing in, so the side menu lists it as 父母家.
        StandIn.control("family", "user", "demo01", "house_id", "H0002", "role", "1");
        try {
            MainActivity main = signIn("demo01", "secret1");
            assertTrue(Steps.shows(host, "客厅空调", 3000));
            openMenu(main);
            assertTrue(Steps.shows(host, "我的家", 1000) && host.describe().contains("父母家"));
            Steps.tap(host, "父母家");
            assertTrue("the other house's rooms", Steps.shows(host, "父母客厅", 5000));
            assertFalse(host.describe().contains("客厅空调"));
        } finally {
            StandIn.stop();
        }
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity main = signIn("demo01", "secret1");
        main.onBackPressed();
        // Cancelling the exit dialog keeps main in front; confirming it destroys main.
        dialog("确认退出").getCancelButton().performClick();
        host.run(200);
        assertTrue(host.current() == main);
        main.onBackPressed();
        dialog("确认退出").getConfirmButton().performClick();
        host.run(200);
        assertTrue(main.isDestroyed());
    }

    @Test
    public void theScanAndQuickControlButtonsOpenTheirScreens() {
        MainActivity main = signIn("demo01", "secret1");
        main.rightIcon.performClick();
        assertTrue(host.runUntilShown(ScanningActivity.class, 3000));
        host.current().finish();
        assertTrue(host.runUntilShown(MainActivity.class, 3000));
        main.floatingButton.performClick();
        assertTrue(host.runUntilShown(SmartControlsActivity.class, 3000));
    }

    @Test
    public void signingOutEndsTheSessionAndForgetsTheSignIn() {
        MainActivity main = signIn("demo01", "secret1");
        // Counted before signing out, so only a new end_session call makes the wait below succeed.
        int ends = Steps.calls("/api/sessions/end_session");
        openMenu(main);
        Steps.tap(host, "登出");
        dialog("确认登出").getConfirmButton().performClick();
        assertTrue(host.runUntilShown(ChooseLoginActivity.class, 3000));
        assertTrue(host.runUntil(a -> Steps.calls("/api/sessions/end_session") > ends, 3000));

        next.launch();
        // A new start after signing out must stop at the login choice instead of signing in again.
        assertTrue("no sign-in by itself on the next start", next.runUntilShown(ChooseLoginActivity.class, 10000));
    }

    @Test
    public void aFamilyPushAddingThisUserToAHouseReloadsTheConfiguration() {
        StandIn.fresh();
        try {
            MainActivity main = signIn("demo02", "secret2");
            // demo02 starts with no house, so the main screen has only 3 tabs.
            assertEquals("no house yet", 3, main.bottomGroup.getChildCount());
            // Waits until user 2's relay client is logged in before the family push is sent.
            assertTrue("the relay link", host.runUntil(a -> Steps.relayLinked(2), 15000));
            StandIn.control("family", "user", "demo02", "house_id", "H0001", "from", "demo01", "role", "3");
            assertTrue(host.runUntilShown(GetConfActivity.class, 10000));
            // After the configuration is fetched again, the main screen has 4 tabs, one more than
            // before the push.
            assertTrue(host.runUntil(a -> a instanceof MainActivity && ((MainActivity) a).bottomGroup.getChildCount() == 4, 20000));
        } finally {
            StandIn.stop();
        }
    }
}
