/*
 * Starts the app from its manifest with two AppHost instances. host is the first start: it walks
 * the seven-page guide and reaches the login choice. again is launched after that and must go
 * straight to StartAppActivity. end passes both hosts to Steps.end, which finishes their screens
 * and resets the app's services.
 */
package com.telvorix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.telvorix.base.activity.BaseApplication;
import com.telvorix.main.activity.ChooseLoginActivity;
import com.telvorix.main.activity.StartAppActivity;
import com.telvorix.main.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the app starts from its manifest; with nobody signed in its first screens lead to the login choice. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final AppHost host = new AppHost();
    /**
     * Stands for a second start of the app; it is launched only after host has passed the guide.
     */
    private final AppHost again = new AppHost();

    @After
    public void end() {
        Steps.end(host, again);
    }

    @Test
    public void startsWithTheGuideOnceThenReachesTheLoginChoice() {
        assertTrue(host.application() instanceof BaseApplication);
        Activity first = host.launch();
        assertTrue(first instanceof WelcomeActivity);
        host.run(100);
        ViewPager guide = findPager(first);
        assertEquals(7, guide.getAdapter().getCount());
        // Index 6 is the last of the 7 pages. false jumps there without smooth scrolling, so no
        // animation has to run.
        guide.setCurrentItem(6, false);
        host.run(100);
        // imageButton1 on the last page leaves the guide for StartAppActivity.
        first.findViewById(R.id.imageButton1).performClick();
        assertTrue(host.runUntilShown(StartAppActivity.class, 2000));
        assertTrue(host.runUntilShown(ChooseLoginActivity.class, 10000));

        // A second start of the same version skips the guide.
        again.launch();
        assertTrue(again.runUntilShown(StartAppActivity.class, 2000));
    }

    private static ViewPager findPager(Activity a) {
        android.view.ViewGroup content = a.findViewById(android.R.id.content);
        // Assumes the pager is the first child of the content view; any other layout makes this
        // cast throw.
        return (ViewPager) content.getChildAt(0);
    }
}
