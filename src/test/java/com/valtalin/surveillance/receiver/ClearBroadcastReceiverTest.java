/*
 * Signs in and waits until the NotificationManager's shadow holds at least one notification. It
 * then signs out through the last bottom tab's side menu and its confirmation dialog. Once the
 * login chooser shows, the notification count must fall to zero within 2 s.
 */
package com.valtalin.surveillance.receiver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.telvorix.base.widget.MainBottomGroupView;
import com.telvorix.device.manage.CameraSteps;
import com.telvorix.main.Steps;
import com.telvorix.main.activity.ChooseLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: signing out clears the app's notifications (the door-camera alarms' one among them). */
@RunWith(RobolectricTestRunner.class)
public class ClearBroadcastReceiverTest {
    private final AppHost host = new AppHost();

    @After
    public void end() {
        CameraSteps.end(host);
    }

    @Test
    public void signingOutClearsTheNotifications() {
        CameraSteps.signIn(host);
        NotificationManager nm = (NotificationManager) host.application().getSystemService(Context.NOTIFICATION_SERVICE);
        // The wait gets 15 s because the notification comes from the sign-in's alarm sync.
        assertTrue("the sign-in's alarms notified", host.runUntil(a -> shadowOf(nm).size() > 0, 15000));

        // The bottom tabs are found in the current activity's decor view, and the last tab opens
        // the side menu that holds 登出.
        MainBottomGroupView tabs = CameraSteps.find(host.current().getWindow().getDecorView(), MainBottomGroupView.class);
        tabs.getTabAt(tabs.getChildCount() - 1).performClick();
        assertTrue("the side menu", Steps.shows(host, "登出", 3000));
        Steps.tap(host, "登出");
        CameraSteps.tapInDialog(host, "确定");
        assertTrue(host.runUntilShown(ChooseLoginActivity.class, 5000));
        // The count is waited on rather than read at once, so clearing that runs after the login
        // screen shows still counts.
        assertTrue("no notification left", host.runUntil(a -> shadowOf(nm).size() == 0, 2000));
    }
}
