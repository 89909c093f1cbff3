/*
 * Tests the door-phone row on MainActivity against the line. A tap calls out to MANAGE and shows a
 * CalloutDialog, which ends by the hang-up button, by two back presses, or by the far side hanging
 * up with a note. No dialog and no call_manage request appear while the line is busy, or after a
 * sign-in done without signInAtHome. A row added and removed at once leaves the count of bound
 * service connections unchanged.
 */
package com.valtalin.dphone.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.Journeys;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.main.activity.MainActivity;
import com.telvorix.vlink.VlinkSteps;
import com.valtalin.dphone.DoorPhoneSteps;
import com.valtalin.dphone.dialog.CalloutDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the door-phone row of the home screen follows the line; its call-out calls the management office. */
@RunWith(RobolectricTestRunner.class)
public class DPhoneGuiderViewTest {

    @Test
    public void theCallOutCallsTheManagementOffice() {
        AppHost host = VlinkSteps.host();
        MainActivity main = DoorPhoneSteps.signInAtHome(host);

        DoorPhoneSteps.row(main).performClick();
        assertTrue("the call-out dialog", host.runUntil(a -> DoorPhoneSteps.shownDialog() instanceof CalloutDialog, 3000));
        Dialog dialog = DoorPhoneSteps.shownDialog();
        View content = dialog.getWindow().getDecorView();
        assertTrue(host.runUntil(a -> "CALLINGOUT".equals(DoorPhoneSteps.state()), 3000));
        // optString gives an empty string when the caller key is missing, which also fails this
        // check.
        assertEquals("MANAGE", DoorPhoneSteps.line().optString("caller"));

        // The office's answer is sent through the line, and the test then waits for the dialog's
        // title to change to the in-call text.
        DoorPhoneSteps.line("answer");
        assertTrue(host.runUntil(a -> "正在与管理机通话".equals(DoorPhoneSteps.title(content)), 3000));
        content.findViewById(R.id.txt_hangup).performClick();
        host.run(300);
        assertFalse(dialog.isShowing());
        assertTrue(host.runUntil(a -> "IDLE".equals(DoorPhoneSteps.state()), 3000));
    }

    @Test
    public void pressingBackTwiceHangsUp() {
        AppHost host = VlinkSteps.host();
        MainActivity main = DoorPhoneSteps.signInAtHome(host);
        DoorPhoneSteps.row(main).performClick();
        assertTrue(host.runUntil(a -> "CALLINGOUT".equals(DoorPhoneSteps.state()), 3000));
        Dialog dialog = DoorPhoneSteps.shownDialog();

        // Each pass sends a full down-then-up back key and runs the host for 300, so the first
        // press is handled before the second is sent.
        for (int i = 0; i < 2; i++) {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            host.run(300);
        }
        assertFalse(dialog.isShowing());
        assertTrue("the call is hung up", host.runUntil(a -> "IDLE".equals(DoorPhoneSteps.state()), 3000));
    }

    @Test
    public void noCallGoesOutWhileTheLineIsTaken() {
        AppHost host = VlinkSteps.host();
        MainActivity main = DoorPhoneSteps.signInAtHome(host);
        DoorPhoneSteps.line("busy");
        host.run(1000);

        DoorPhoneSteps.row(main).performClick();
        host.run(1000);

        assertNull(DoorPhoneSteps.shownDialog());
        // contains is a substring check on the whole request log, so any call_manage request at
        // all fails the test.
        assertFalse(DoorPhoneSteps.requests().contains("call_manage"));
        assertEquals("BUSY", DoorPhoneSteps.state());
    }

    @Test
    public void awayFromHomeNoCallGoesOut() {
        AppHost host = VlinkSteps.host();
        // StandIn.fresh() with Journeys.signIn signs in without signInAtHome, which is the
        // away-from-home case the test's name describes.
        StandIn.fresh();
        MainActivity main = Journeys.signIn(host);
        host.run(2000);

        DoorPhoneSteps.row(main).performClick();
        host.run(1000);

        assertNull(DoorPhoneSteps.shownDialog());
        assertFalse(DoorPhoneSteps.requests().contains("call_manage"));
    }

    @Test
    public void aRowThatLeavesBeforeItsServiceConnectsUnbindsIt() {
        AppHost host = VlinkSteps.host();
        StandIn.fresh();
        MainActivity main = Journeys.signIn(host);
        // The connections bound after sign-in are the baseline. Adding and removing the row with
        // no host run between them gives its bind no chance to connect, and the count must still
        // equal that baseline.
        int bound = shadowOf(host.application()).getBoundServiceConnections().size();
        ViewGroup content = main.findViewById(android.R.id.content);
        DPhoneGuiderView row = new DPhoneGuiderView(main);
        content.addView(row);
        content.removeView(row);
        assertEquals(bound, shadowOf(host.application()).getBoundServiceConnections().size());
    }

    @Test
    public void aCallOutTheOfficeDeclinesEndsAfterItsNote() {
        AppHost host = VlinkSteps.host();
        MainActivity main = DoorPhoneSteps.signInAtHome(host);
        DoorPhoneSteps.row(main).performClick();
        assertTrue(host.runUntil(a -> "CALLINGOUT".equals(DoorPhoneSteps.state()), 3000));
        Dialog dialog = DoorPhoneSteps.shownDialog();

        DoorPhoneSteps.line("hangup", "note", "busy");
        // After 1000 the dialog must still be showing; the following wait of up to 4000 then
        // expects it to close by itself.
        host.run(1000);
        assertTrue("the dialog stays a moment for the note", dialog.isShowing());
        assertTrue(host.runUntil(a -> !dialog.isShowing(), 4000));
    }
}
