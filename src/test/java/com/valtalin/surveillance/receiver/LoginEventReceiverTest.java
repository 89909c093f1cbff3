/*
 * Checks the alarm sync in three places: the home row's unread count, the ids in
 * SurveillanceContentProvider's alarm table, and the notification with id 0x5376.
 * signInAndWaitForTheAlarms() is the shared start: it signs in, then waits for two unread alarms
 * and for the stored ids A0001 and A0002. Each test then sends a push for house H0001 through
 * StandIn.control. It waits for the store, the count, the open screen's list or the notification
 * to follow.
 */
package com.valtalin.surveillance.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.device.manage.CameraSteps;
import com.valtalin.surveillance.SurveillanceActivity;
import com.valtalin.surveillance.SystemGifMovie;
import com.valtalin.surveillance.SystemSurfaceView;
import com.valtalin.surveillance.utils.SurveillanceContentProvider;
import com.valtalin.surveillance.view.SurveillanceRowLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job: the alarm sync. On sign-in and on each newalarm push the controller's alarms arrive in the
 * provider; the home row counts the unread ones, a notification tells of new ones while the screen
 * is not open, the open screen lists them; a controller whose commit went back is synced afresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SystemGifMovie.class, SystemSurfaceView.class})
public class LoginEventReceiverTest {
    private final AppHost host = new AppHost();

    @After
    public void end() {
        CameraSteps.end(host);
    }

    // Returns the unread view, so a test can wait on the count after a push without looking the
    // view up again.
    private TextView signInAndWaitForTheAlarms() {
        CameraSteps.signIn(host);
        TextView unread = CameraSteps.homeRow(host, SurveillanceRowLayout.class).findViewById(R.id.surveillance_unread_text);
        assertTrue("the sign-in's sync", host.runUntil(a -> "2".contentEquals(unread.getText()), 15000));
        assertEquals("[A0001, A0002]", storedAlarms());
        return unread;
    }

    // Queries only alarmid, sorted by it, and returns the list's toString, so the stored ids
    // compare as text such as [A0001, A0002]. try-with-resources closes the cursor.
    private String storedAlarms() {
        java.util.List<String> ids = new java.util.ArrayList<>();
        try (Cursor c = host.application().getContentResolver().query(SurveillanceContentProvider.ALARM_URI,
                new String[] {"alarmid"}, null, null, "alarmid")) {
            while (c.moveToNext()) {
                ids.add(c.getString(0));
            }
        }
        return ids.toString();
    }

    private Notification notification() {
        NotificationManager nm = (NotificationManager) host.application().getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks the notification up by its id, and gives null when none is posted under that id.
        return shadowOf(nm).getNotification(0x5376);
    }

    @Test
    public void aPushedAlarmIsSyncedCountedAndNotified() {
        TextView unread = signInAndWaitForTheAlarms();
        // Pushes one alarm for H0001 with pics set to 1. The count must go from 2 to 3, and A0003
        // must join the stored ids.
        StandIn.control("alarm", "house_id", "H0001", "pics", "1");
        assertTrue("the new alarm counted", host.runUntil(a -> "3".contentEquals(unread.getText()), 10000));
        assertEquals("[A0001, A0002, A0003]", storedAlarms());
        // the sign-in's two and the new one, as the screen has not been open since
        assertTrue("notified", host.runUntil(a -> notification() != null
                && "您有3条新的入户视频警报".equals(shadowOf(notification()).getContentText().toString()), 2000));
    }

    @Test
    public void aPushedAlarmShowsOnTheOpenScreenWithoutANotification() {
        TextView unread = signInAndWaitForTheAlarms();
        CameraSteps.homeRow(host, SurveillanceRowLayout.class).performClick();
        assertTrue(host.runUntilShown(SurveillanceActivity.class, 5000));
        se.emilsjolander.stickylistheaders.StickyListHeadersListView list = host.current().findViewById(android.R.id.list);
        // The list has no adapter at first, so the wait checks for one before counting four items.
        assertTrue(host.runUntil(a -> list.getAdapter() != null && list.getAdapter().getCount() == 4, 5000));
        StandIn.control("alarm", "house_id", "H0001");
        // Five items means the four already listed plus the pushed alarm. The notification lookup
        // must then give null, since the screen is open.
        assertTrue("listed at once", host.runUntil(a -> list.getAdapter().getCount() == 5, 10000));
        assertEquals(null, notification());
    }

    @Test
    public void aControllerWhoseCommitWentBackIsSyncedAfresh() {
        signInAndWaitForTheAlarms();
        // After alarm_reset the wait passes only when A0003 alone is stored, with both A0001 and
        // A0002 gone.
        StandIn.control("alarm_reset", "house_id", "H0001");
        assertTrue("the old alarms wiped, the controller's one stored",
                host.runUntil(a -> "[A0003]".equals(storedAlarms()), 10000));
    }
}
