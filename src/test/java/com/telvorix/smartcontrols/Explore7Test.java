package com.telvorix.smartcontrols;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Explore7Test {
    private final AppHost host = new AppHost();

    @After
    public void end() {
        SceneSteps.end(host);
    }

    @Test
    public void a() {
        android.app.Activity settings = SceneSteps.openSettings(host, SceneSteps.signIn(host));
        settings.findViewById(R.id.room_settings).performClick();
        host.run(1500);
        System.out.println(host.describe());
        android.app.Activity rs = host.current();
        ListView list = rs.findViewById(android.R.id.list);
        System.out.println("list h " + list.getHeight() + " children " + list.getChildCount());
        SceneSteps.drag(host, list, 0, 2);
        System.out.println(host.describe());
    }
}
