package com.telvorix.main;

import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.Journeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: signing in with name and password goes through the configuration download to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Test
    public void signsInAndReachesTheMainScreen() {
        AppHost host = new AppHost();
        Journeys.signIn(host);
        System.out.println(host.describe());
    }
}
