/*
 * Opens the door-camera screen through SurveillanceActivityTest.open and finds the
 * RealTimeVideoItemView row whose texts contain 客厅摄像机. Tapping that row's icon opens
 * HkvisionSurveillanceActivity. The test waits for HCNetSDK to report NET_DVR_NETWORK_FAIL_CONNECT
 * as its last error, then checks the screen's loading view and its playback button. The two
 * shadows in @Config replace Movie and SurfaceView, as in the other door-camera tests.
 */
package com.valtalin.surveillance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.hikvision.netsdk.HCNetSDK;
import com.telvorix.device.manage.CameraSteps;
import com.telvorix.main.Steps;
import com.valtalin.surveillance.view.RealTimeVideoItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job: the one-camera screen, from the camera's row on the door-camera screen: it logs in to the
 * camera through the camera SDK, whose stand-in reports that no camera answers; the loading
 * indicator stays and playback from a chosen time is not offered without a login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SystemGifMovie.class, SystemSurfaceView.class})
public class HkvisionSurveillanceActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void end() {
        CameraSteps.end(host);
    }

    @Test
    public void theCameraDoesNotAnswerSoNoPlaybackIsOffered() {
        SurveillanceActivity list = SurveillanceActivityTest.open(host);
        RealTimeVideoItemView camera = null;
        ViewGroup rows = (ViewGroup) list.listView.getWrappedList();
        // Scans every child of the wrapped list, since the camera's row is found by its text and
        // not by a position. If several rows match, the last one wins.
        for (int i = 0; i < rows.getChildCount(); i++) {
            RealTimeVideoItemView row = CameraSteps.find(rows.getChildAt(i), RealTimeVideoItemView.class);
            if (row != null && Steps.texts(row).contains("客厅摄像机")) {
                camera = row;
            }
        }
        assertTrue("the camera's row", camera != null);
        // The row's view with the platform id android.R.id.icon is what opens the camera's screen.
        camera.findViewById(android.R.id.icon).performClick();
        assertTrue(host.runUntilShown(HkvisionSurveillanceActivity.class, 5000));
        HkvisionSurveillanceActivity screen = (HkvisionSurveillanceActivity) host.current();

        // The error is read from the shared HCNetSDK instance, so the wait ends as soon as the
        // screen's login attempt has failed to connect.
        assertTrue("the login refused: no camera answers", host.runUntil(
                a -> HCNetSDK.getInstance().NET_DVR_GetLastError() == HCNetSDK.NET_DVR_NETWORK_FAIL_CONNECT, 5000));
        // Lets the host run half a second after the failure before the views are read.
        host.run(500);
        assertEquals("still loading", View.VISIBLE, screen.findViewById(R.id.gif).getVisibility());
        // imageButton1 is pressed with no login, and CameraSteps.dialog() must then be null: no
        // time picker or any other dialog came up.
        screen.findViewById(R.id.imageButton1).performClick();
        host.run(300);
        assertEquals("no playback time offered", null, CameraSteps.dialog());
    }
}
