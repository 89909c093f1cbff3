package com.bratelio.vanke.sunan.mobile.host;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bratelio.vanke.sunan.mobile.R;
import com.telvorix.main.activity.ChooseLoginActivity;
import com.telvorix.main.activity.GeneralLoginActivity;
import com.telvorix.main.activity.MainActivity;

/** The steps a person takes from the app's start, shared by the tests of the jobs that come after them. */
public final class Journeys {
    private Journeys() {
    }

    /** Starts the app from its launcher, pages through the welcome guide and waits for the login choice. */
    public static ChooseLoginActivity toLoginChoice(AppHost host) {
        Activity first = host.launch();
        host.run(100);
        ViewGroup content = first.findViewById(android.R.id.content);
        if (content.getChildCount() > 0 && content.getChildAt(0) instanceof ViewPager) {
            ViewPager guide = (ViewPager) content.getChildAt(0);
            guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
            host.run(100);
            first.findViewById(R.id.imageButton1).performClick();
        }
        assertTrue("the login choice screen", host.runUntilShown(ChooseLoginActivity.class, 15000));
        return (ChooseLoginActivity) host.current();
    }

    /** From the login choice: the name-and-password screen, filled in and sent. */
    public static GeneralLoginActivity enterCredentials(AppHost host, String user, String password) {
        host.current().findViewById(R.id.login_button).performClick();
        assertTrue("the sign-in screen", host.runUntilShown(GeneralLoginActivity.class, 5000));
        GeneralLoginActivity login = (GeneralLoginActivity) host.current();
        ((EditText) login.findViewById(R.id.userName)).setText(user);
        ((EditText) login.findViewById(R.id.passWord)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    /** Signs in with the stand-in's sample owner (or the given account) and waits for the main screen. */
    public static MainActivity signIn(AppHost host, String user, String password) {
        StandIn.start();
        toLoginChoice(host);
        enterCredentials(host, user, password);
        if (!host.runUntilShown(MainActivity.class, 30000)) {
            throw new AssertionError("the main screen after sign-in, not " + host.describe());
        }
        return (MainActivity) host.current();
    }

    public static MainActivity signIn(AppHost host) {
        return signIn(host, "demo01", "secret1");
    }
}
