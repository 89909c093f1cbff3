/*
 * Drives a call whose caller is MANAGE from ring to idle. The line rings and the test waits for a
 * SecurityCallinDialog, then checks that the door control is hidden. It accepts, waits for the
 * in-call title and the INCALL state, hangs up, and expects the dialog gone, the state back at
 * IDLE and no dialog left shown.
 */
package com.valtalin.dphone.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.telvorix.vlink.VlinkSteps;
import com.valtalin.dphone.DoorPhoneSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: a call from the management office shows its dialog: answer, talk, hang up (no door to open). */
@RunWith(RobolectricTestRunner.class)
public class SecurityCallinDialogTest {

    @Test
    public void aCallFromTheManagementOfficeIsAnsweredAndHungUp() {
        AppHost host = VlinkSteps.host();
        DoorPhoneSteps.signInAtHome(host);

        DoorPhoneSteps.line("ring", "caller", "MANAGE");
        assertTrue("the office's dialog", host.runUntil(a -> DoorPhoneSteps.shownDialog() instanceof SecurityCallinDialog, 5000));
        Dialog dialog = DoorPhoneSteps.shownDialog();
        View content = dialog.getWindow().getDecorView();
        // isShown is false when the view or any of its ancestors is not visible, so this holds
        // whether the door control or its container is hidden.
        assertFalse("no door to open", content.findViewById(R.id.txt_opendoor).isShown());

        content.findViewById(R.id.button_accept).performClick();
        assertTrue(host.runUntil(a -> "正在与管理机通话".equals(DoorPhoneSteps.title(content)), 5000));
        assertEquals("INCALL", DoorPhoneSteps.state());

        content.findViewById(R.id.txt_hangup).performClick();
        // The dialog's closing is checked after a fixed run of 500, while the line's return to
        // IDLE is polled on its own with a limit of 3000.
        host.run(500);
        assertFalse(dialog.isShowing());
        assertTrue(host.runUntil(a -> "IDLE".equals(DoorPhoneSteps.state()), 3000));
        assertNull(DoorPhoneSteps.shownDialog());
    }
}
