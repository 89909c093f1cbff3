/*
 * Tests the call screen for a HA_MAIN caller: ringFromTheLobby rings the line and returns the
 * UnitMachineCallInActivityDialog activity, and each test then takes one ending, either accept and
 * open the door, deny, or the caller hanging up. Frames are checked twice, as the count the line
 * reports and as the bitmap the screen's texture view keeps in its private frameBitmap field, read
 * through reflection. Each ending is judged by MainActivity coming back, the line state, and the
 * line's door_opened count or request log.
 */
package com.valtalin.dphone.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.telvorix.main.activity.MainActivity;
import com.telvorix.vlink.VlinkSteps;
import com.valtalin.dphone.DoorPhoneSteps;
import com.valtalin.dphone.view.DPhoneRealTimeTextureView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the lobby unit calls; the call screen shows its live frames; accept and open the door, or deny. */
@RunWith(RobolectricTestRunner.class)
public class UnitMachineCallInActivityDialogTest {

    /** The last frame the call screen decoded for showing (the screen's surface is not drawn here). */
    private static Bitmap frame(Activity call) throws Exception {
        DPhoneRealTimeTextureView video = VlinkSteps.find(call.getWindow().getDecorView(), DPhoneRealTimeTextureView.class);
        // getDeclaredField finds only a field declared on DPhoneRealTimeTextureView itself, not on
        // a superclass; if the field is renamed, the NoSuchFieldException reaches the caller's
        // wait, which wraps it in an IllegalStateException.
        Field f = DPhoneRealTimeTextureView.class.getDeclaredField("frameBitmap");
        f.setAccessible(true);
        return (Bitmap) f.get(video);
    }

    private static Activity ringFromTheLobby(AppHost host) {
        DoorPhoneSteps.line("ring", "caller", "HA_MAIN");
        assertTrue("the call screen", host.runUntilShown(UnitMachineCallInActivityDialog.class, 5000));
        return host.current();
    }

    @Test
    public void theLobbyCallShowsItsFramesIsAnsweredAndOpensTheDoor() throws Exception {
        AppHost host = VlinkSteps.host();
        DoorPhoneSteps.signInAtHome(host);

        Activity call = ringFromTheLobby(host);
        assertEquals("门口机呼叫", DoorPhoneSteps.title(call));
        assertTrue("live frames", host.runUntil(a -> DoorPhoneSteps.line().optInt("frames") >= 3, 5000));
        // The lambda cannot throw frame's checked exception, so it is rethrown unchecked; a null
        // bitmap keeps the wait going up to 3000.
        assertTrue(host.runUntil(a -> {
            try {
                return frame(a) != null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 3000));

        call.findViewById(R.id.button_accept).performClick();
        assertTrue(host.runUntil(a -> "正在与门口机通话".equals(DoorPhoneSteps.title(a)), 5000));
        assertEquals("INCALL", DoorPhoneSteps.state());
        assertTrue(VlinkSteps.shows(call, "开门"));

        call.findViewById(R.id.txt_opendoor).performClick();
        assertTrue(host.runUntilShown(MainActivity.class, 3000));
        host.run(500);
        // optInt gives 0 when the key is absent, so this needs the line to report exactly one
        // opening.
        assertEquals(1, DoorPhoneSteps.line().optInt("door_opened"));
        assertEquals("IDLE", DoorPhoneSteps.state());
    }

    @Test
    public void denyingEndsTheCallWithoutOpening() {
        AppHost host = VlinkSteps.host();
        DoorPhoneSteps.signInAtHome(host);

        Activity call = ringFromTheLobby(host);
        host.run(500);
        call.findViewById(R.id.button_deny).performClick();

        assertTrue(host.runUntilShown(MainActivity.class, 3000));
        assertTrue(host.runUntil(a -> "IDLE".equals(DoorPhoneSteps.state()), 3000));
        // Denying must leave dphone_accept followed by terminate as the last two entries of the
        // request log, in that order.
        assertTrue(DoorPhoneSteps.requests().endsWith("\"dphone_accept\",\"terminate\"]"));
        assertEquals(0, DoorPhoneSteps.line().optInt("door_opened"));
    }

    @Test
    public void theScreenClosesWhenTheLobbyUnitHangsUp() {
        AppHost host = VlinkSteps.host();
        DoorPhoneSteps.signInAtHome(host);

        ringFromTheLobby(host);
        host.run(500);
        DoorPhoneSteps.line("hangup");

        assertTrue(host.runUntilShown(MainActivity.class, 3000));
        assertNotNull(DoorPhoneSteps.row(host.current()));
    }
}
