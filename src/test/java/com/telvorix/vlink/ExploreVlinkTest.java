package com.telvorix.vlink;

import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.Journeys;
import com.telvorix.main.activity.MainActivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreVlinkTest {
    @Test
    public void explore() {
        AppHost host = new AppHost();
        MainActivity main = Journeys.signIn(host);
        host.run(2000);
        System.out.println(host.describe());
        View tab = findText(main.getWindow().getDecorView(), "消息");
        System.out.println("tab: " + tab);
        if (tab != null) tab.performClick();
        host.run(3000);
        System.out.println(host.describe());
    }

    static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
