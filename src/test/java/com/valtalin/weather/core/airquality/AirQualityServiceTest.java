/*
 * A single Robolectric test. It puts demo01 in house H0002, signs in, opens the last bottom tab
 * and picks the house 父母家. It then reads the get_air_quality reply that StandIn logged for
 * community C001 and expects the home screen to show that temperature and humidity in the
 * indoor-environment panel. setUp makes a new AppHost for each test, and tearDown ends it.
 */
package com.valtalin.weather.core.airquality;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.base.widget.MainBottomGroupView;
import com.telvorix.main.activity.MainActivity;
import com.telvorix.main.fragment.CommunitySteps;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The air-quality service feeding a house's sensors that read from it (H0002's "室内环境", DataSource API). */
@RunWith(RobolectricTestRunner.class)
public class AirQualityServiceTest {

    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        CommunitySteps.end(host);
        // the test makes demo01 live in H0002: the next test gets the server as shipped
        StandIn.stop();
    }

    /** The texts the screen shows, one after another. */
    private static String texts(View root) {
        // Appends '|' after every text, so two texts a and b give "a|b|". The expected string
        // below uses the same shape.
        StringBuilder sb = new StringBuilder();
        for (TextView t : CommunitySteps.texts(root)) {
            sb.append(t.getText()).append('|');
        }
        return sb.toString();
    }

    @Test
    public void theSensorsOfAHouseThatReadFromTheServiceShowItsReadings() {
        StandIn.fresh();
        // Later searches use only the log text added after this point, so entries from earlier
        // activity are ignored.
        int before = StandIn.log().length();
        StandIn.control("family", "user", "demo01", "house_id", "H0002", "role", "1");
        MainActivity main = CommunitySteps.signIn(host);
        MainBottomGroupView tabs = main.findViewById(com.bratelio.vanke.sunan.mobile.R.id.mainBottomGroupView1);
        // The last tab is the one at index childCount - 1. With four tabs that is index 3.
        tabs.getTabAt(tabs.getChildCount() - 1).performClick();
        assertTrue("the side menu", CommunitySteps.waitForText(host, "父母家", 3000));
        CommunitySteps.tapText(host, "父母家");
        assertTrue("the other house's rooms", CommunitySteps.waitForText(host, "父母客厅", 10000));

        // what the service gave for the house's community, this hour
        assertTrue(host.runUntil(a -> StandIn.log().substring(before).contains("get_air_quality {"), 10000));
        // Matches a get_air_quality call whose arguments include community_id=C001, then takes the
        // first humidity and the next temperature after "->". Group 1 is the humidity and group 2
        // the temperature, and humidity must come first. For example, "humidity":45 …
        // "temperature":23 gives "室内环境|无异味|空气质量|23°|温度|45%|湿度|".
        Matcher m = Pattern.compile("get_air_quality \\{[^}]*community_id=C001[^}]*\\} -> .*?\"humidity\":(\\d+).*?\"temperature\":(\\d+)")
                .matcher(StandIn.log().substring(before));
        assertTrue(m.find());
        String expected = "室内环境|无异味|空气质量|" + m.group(2) + "°|温度|" + m.group(1) + "%|湿度|";
        View home = main.getWindow().getDecorView();
        // Uses the screen's current texts as the failure message. contains allows other texts
        // before and after the panel.
        assertTrue(texts(home), host.runUntil(a -> texts(home).contains(expected), 10000));
    }
}
