package com.valtalin.security;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.telvorix.device.manage.CameraSteps;
import com.telvorix.main.Steps;
import com.valtalin.security.view.SecurityRowLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSecurityActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void end() {
        CameraSteps.end(host);
    }

    @Test
    public void explore() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        CameraSteps.signIn(host);
        SecurityRowLayout row = CameraSteps.homeRow(host, SecurityRowLayout.class);
        host.run(1000);
        System.out.println("ROW " + Steps.texts(row));
        row.performClick();
        assertTrue(host.runUntilShown(AppSecurityActivity.class, 5000));
        host.run(3000);
        AppSecurityActivity screen = (AppSecurityActivity) host.current();
        System.out.println("COUNT " + screen.adapter.getCount());
        for (int i = 0; i < screen.adapter.getCount(); i++) {
            System.out.println("ROWTEXT " + Steps.texts(screen.adapter.getView(i, null, screen.listView)));
        }
        System.out.println("SCREEN " + host.describe());
    }
}
