/*
 * Walks the security screen under Robolectric, starting from CameraSteps' sign-in and home row.
 * open() taps the SecurityRowLayout row and waits for the adapter's four rows, and row() renders
 * one row to text so tests can match names and modes. Arming and disarming go through choose(),
 * which opens the title popup with one or two taps, and the tests then wait for a fifth and then a
 * sixth row headed by the new mode. The last test pushes an alarm and a status change through
 * StandIn.control. It checks the home row's unread count and mode before it opens the screen.
 */
package com.valtalin.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.device.manage.CameraSteps;
import com.telvorix.main.Steps;
import com.valtalin.security.model.AbstractBaseModel;
import com.valtalin.security.view.SecurityRowLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Jobs of the security screen from its home row: alarms and arming history by day, newest first;
 * arming and disarming with the result messages; an alarm's area shown on the house picture; a
 * pushed alarm or status change stored and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSecurityActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void end() {
        CameraSteps.end(host);
    }

    private AppSecurityActivity open() {
        CameraSteps.homeRow(host, SecurityRowLayout.class).performClick();
        assertTrue(host.runUntilShown(AppSecurityActivity.class, 5000));
        AppSecurityActivity screen = (AppSecurityActivity) host.current();
        // Waits for exactly four rows, the list these tests expect from the controller. The
        // message names the actual count, so a different list shows at once.
        boolean listed = host.runUntil(a -> screen.adapter.getCount() == 4, 10000);
        assertTrue("the controller's list, not " + screen.adapter.getCount() + " rows", listed);
        return screen;
    }

    private String row(AppSecurityActivity screen, int i) {
        // Builds the row's view afresh with no convertView. replace turns line breaks into spaces,
        // so text spread over lines can be matched with contains.
        return Steps.texts(screen.adapter.getView(i, null, screen.listView)).replace('\n', ' ');
    }

    @Test
    public void showsTheAlarmsAndArmingHistoryByDayNewestFirst() {
        CameraSteps.signIn(host);
        AppSecurityActivity screen = open();
        assertTrue(row(screen, 0).contains("演示用户撤防"));
        assertTrue(row(screen, 1).contains("入户门") && row(screen, 1).contains("门磁"));
        assertTrue(row(screen, 2).contains("客厅") && row(screen, 2).contains("红外探测器"));
        assertTrue(row(screen, 3).contains("演示用户布防"));
        // Rows 1 and 2 are both alarms, and equal header ids put them under one day header. The
        // first and last rows have different header ids, so they fall under different days.
        assertEquals("the two alarms of one day under one header", screen.adapter.getHeaderId(1), screen.adapter.getHeaderId(2));
        assertTrue(screen.adapter.getHeaderId(0) != screen.adapter.getHeaderId(3));
    }

    /**
     * Taps a choice of the arming popup, opened from the title's right button. (After a choice the
     * popup closes, but the button's next tap only forgets it: a second tap opens it again.)
     */
    private void choose(AppSecurityActivity screen, int radio) {
        PopupWindow popup = null;
        // Loops at most twice and stops as soon as the latest popup is showing; before any choice
        // has been made, one tap is enough.
        for (int tap = 0; tap < 2 && (popup == null || !popup.isShowing()); tap++) {
            screen.getTitleBar().getBtn_right().performClick();
            host.run(200);
            // getLatestPopupWindow gives the most recent popup shown in the application, which
            // here is the one the tap opened.
            popup = Shadows.shadowOf(host.application()).getLatestPopupWindow();
        }
        assertTrue("the arming popup", popup != null && popup.isShowing());
        // The radio is looked up in the popup's content view, since the popup's views are not in
        // the activity's own view tree.
        popup.getContentView().findViewById(radio).performClick();
    }

    @Test
    public void armsAndDisarmsWithTheResultMessages() {
        CameraSteps.signIn(host);
        AppSecurityActivity screen = open();
        choose(screen, R.id.radio_enable_security);
        assertTrue(Steps.shows(host, "布防成功", 10000));
        // Arming adds a row: the count goes from four to five, and the top row, the newest, names
        // the arming.
        assertTrue("the pushed change listed", host.runUntil(a -> screen.adapter.getCount() == 5 && row(screen, 0).contains("演示用户布防"), 5000));

        choose(screen, R.id.radio_disable_security);
        // Disarming asks for a confirmation first; arming does not.
        CameraSteps.pressInDialog("确定");
        assertTrue(Steps.shows(host, "撤防成功", 10000));
        // Six rows after the second change, with the disarm on top.
        assertTrue(host.runUntil(a -> screen.adapter.getCount() == 6 && row(screen, 0).contains("演示用户撤防"), 5000));
    }

    @Test
    public void anAlarmShowsItsAreaOnTheHousePicture() {
        CameraSteps.signIn(host);
        AppSecurityActivity screen = open();
        assertTrue("the house picture", host.runUntil(a -> screen.backgroundView.getDrawable() != null, 5000));
        // Position 1 is the first alarm row, the front-door one checked in the first test.
        // Clicking it through the wrapped list fires the item click the screen handles.
        screen.listView.getWrappedList().performItemClick(null, 1, 1);
        // Both conditions are checked in one wait, so the test passes only once the mask has a
        // picture and an animation at the same time.
        assertTrue("the area over it, blinking", host.runUntil(a -> screen.maskImage.getDrawable() != null
                && screen.maskImage.getAnimation() != null, 5000));
    }

    @Test
    public void aPushedAlarmAndStatusChangeAreStoredAndShown() {
        CameraSteps.signIn(host);
        SecurityRowLayout row = CameraSteps.homeRow(host, SecurityRowLayout.class);
        // The unread view is looked up once, before the pushes, and the waits below read that same
        // view.
        TextView unread = row.findViewById(R.id.security_unread_text);
        // Pushes one alarm for house H0001, so the home row must show 1 unread within 10 s.
        StandIn.control("security_alarm", "house_id", "H0001", "area", "主卧", "device", "窗磁");
        assertTrue("counted on the home row", host.runUntil(a -> unread.getVisibility() == View.VISIBLE
                && "1".contentEquals(unread.getText()), 10000));
        // status 1 with user qq_3: the home row must then say 已布防, and the screen must later list
        // the change as QQ用户布防.
        StandIn.control("security_status", "house_id", "H0001", "status", "1", "user", "qq_3");
        TextView state = row.findViewById(R.id.security_last_update_text);
        assertTrue("the new mode on the home row", host.runUntil(a -> Steps.texts(state).contains("已布防"), 10000));

        row.performClick();
        assertTrue(host.runUntilShown(AppSecurityActivity.class, 5000));
        AppSecurityActivity screen = (AppSecurityActivity) host.current();
        // Joins the texts of all rows on each check, since the pushed alarm and status change may
        // sit at any positions. All three texts must appear.
        assertTrue("both on the screen", host.runUntil(a -> {
            StringBuilder all = new StringBuilder();
            for (int i = 0; i < screen.adapter.getCount(); i++) {
                all.append(row(screen, i));
            }
            return all.toString().contains("主卧") && all.toString().contains("窗磁") && all.toString().contains("QQ用户布防");
        }, 10000));
    }
}
