package com.bratelio.vanke.sunan.mobile.host;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: runs the app under Robolectric from its manifest (BaseApplication, then the
 * launcher) and goes on as the app goes on, printing each screen it shows and saving a screenshot of the last.
 * On the welcome guide it does what a person does: pages to the end and taps the button there.
 * Run it with: mvn -q test -Dtest=StartApp [-Dstart.seconds=20] [-Dstart.screenshot=target/start.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        long seconds = Long.getLong("start.seconds", 20);
        String png = System.getProperty("start.screenshot", "target/start.png");
        StandIn.start();
        AppHost host = new AppHost();
        System.out.println("application: " + host.application().getClass().getName());
        host.launch();
        long end = System.currentTimeMillis() + seconds * 1000;
        Activity shown = null;
        while (System.currentTimeMillis() < end) {
            host.run(200);
            Activity top = host.current();
            if (top != null && top != shown) {
                shown = top;
                host.run(300);
                System.out.println("--- screen: " + host.describe());
            }
            ViewPager guide = top == null ? null : find(top.getWindow().getDecorView(), ViewPager.class);
            if (guide != null && guide.getAdapter() != null) {
                guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
                host.run(200);
                View button = top.findViewById(com.bratelio.vanke.sunan.mobile.R.id.imageButton1);
                if (button != null) {
                    System.out.println("--- on the guide's last page, tapping its button");
                    button.performClick();
                }
            }
        }
        if (host.current() != null) {
            host.screenshot(png);
            System.out.println("--- screenshot: " + png);
        }
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
