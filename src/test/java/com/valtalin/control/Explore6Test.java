package com.valtalin.control;

import com.bratelio.vanke.sunan.mobile.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Explore6Test {
    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AppHost host = new AppHost();
        HomeSteps.freshHome();
        HomeSteps.signIn(host);
        System.out.println("=== signed in");
        host.run(6000);
        System.out.println("=== end");
    }
}
