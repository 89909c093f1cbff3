/*
 * Signs in, checks today's weather text on the community tab, then opens the health module's
 * HealthyActivity and checks its forecast page and three chart tabs. plotted finds a tab's
 * fragment by exact class and waits for its WebView to load the plot page. It then calls the
 * WebViewClient's onPageFinished directly and returns the last loaded URL, which by then is the
 * javascript call built from the fragment's data. Each chart call must carry exactly 24 values.
 */
package com.valtalin.healthy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.telvorix.base.widget.MainBottomGroupView;
import com.telvorix.main.activity.MainActivity;
import com.telvorix.main.fragment.CommunitySteps;
import com.valtalin.weather.ui.fragment.AirQualityFragment;
import com.valtalin.weather.ui.fragment.HumidityFragment;
import com.valtalin.weather.ui.fragment.TemperatureFragment;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Healthy surroundings (the home page's module): the forecast by day, air quality, temperature and humidity; today's weather on the community tab. */
@RunWith(RobolectricTestRunner.class)
public class HealthyActivityTest {

    /**
     * The asset page the chart fragments load before they get data; plotted waits for this URL and
     * then passes it to onPageFinished.
     */
    private static final String PLOT_PAGE = "file:///android_asset/healthyhtml/plot.html";

    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        CommunitySteps.end(host);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The chart tab's page, once loaded: the page finishes loading (as the WebView reports) and gets its data. */
    private String plotted(HealthyActivity healthy, Class<? extends Fragment> tab) {
        // The last fragment whose class equals tab exactly is used, and a subclass does not match;
        // if none matches, fragment stays null and getView throws a NullPointerException.
        Fragment fragment = null;
        for (Fragment f : healthy.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == tab) {
                fragment = f;
            }
        }
        WebView page = (WebView) fragment.getView();
        assertTrue(host.runUntil(a -> PLOT_PAGE.equals(shadowOf(page).getLastLoadedUrl()), 10000));
        // Calling onPageFinished here is what brings the data call, so the URL read next is
        // expected to be the javascript plot call rather than PLOT_PAGE.
        shadowOf(page).getWebViewClient().onPageFinished(page, PLOT_PAGE);
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void theForecastByDayAirQualityTemperatureAndHumidityAndTodayOnTheCommunityTab() {
        MainActivity main = CommunitySteps.signIn(host);
        View community = CommunitySteps.openCommunityTab(host, main);
        // The text holds the condition and the temperature range joined by CR LF.
        assertTrue(host.runUntil(a -> "多云\r\n12°C - 20°C".equals(text(community, R.id.cur_templ)), 5000));
        ((MainBottomGroupView) main.findViewById(R.id.mainBottomGroupView1)).getTabAt(0).performClick();
        // A run of 300 lets the switch back to the first tab settle before the module is opened.
        host.run(300);

        HealthyActivity healthy = CommunitySteps.openModule(host, "health", HealthyActivity.class);
        assertEquals("健康环境", healthy.getTitleBar().getTitle().getText().toString());
        ViewPager pager = healthy.findViewById(R.id.viewpager);
        assertEquals("天气", pager.getAdapter().getPageTitle(0));
        assertTrue(host.runUntil(a -> "多云".equals(text(healthy.getWindow().getDecorView(), R.id.txt_weather_name)), 5000));
        assertEquals("20°", text(healthy.getWindow().getDecorView(), R.id.txt_high_temperature));
        assertEquals("12°", text(healthy.getWindow().getDecorView(), R.id.txt_low_temperature));
        // the third day's tab is named by its weekday and shows that day
        String third = LocalDate.now().plusDays(2).getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.CHINA);
        // The third day is today plus two days, shown by its short Chinese weekday name; for a run
        // on a Monday, plusDays(2) gives Wednesday's short name.
        assertEquals(third, text(healthy.getWindow().getDecorView(), R.id.txt_third_day_weather));
        healthy.findViewById(R.id.txt_third_day_weather).performClick();
        // Clicking the third day's tab swaps the detail fields over to that day's forecast.
        assertEquals("晴", text(healthy.getWindow().getDecorView(), R.id.txt_weather_name));
        assertEquals("18°", text(healthy.getWindow().getDecorView(), R.id.txt_high_temperature));

        // the chart tabs plot the community's readings of the last 24 hours
        pager.setCurrentItem(1, false);
        String air = plotted(healthy, AirQualityFragment.class);
        assertTrue(air, air.startsWith("javascript:plot({\"title\":\"空气质量\""));
        // (\d+,){23}\d+ needs exactly 24 unsigned integers in the AQI series, so a decimal point
        // or a minus sign fails the match.
        assertTrue(air, air.matches(".*\\{\"name\":\"AQI\",\"values\":\\[(\\d+,){23}\\d+\\]\\}.*"));
        pager.setCurrentItem(2, false);
        String temperature = plotted(healthy, TemperatureFragment.class);
        // matches must cover the whole string, so the call has to end with the series, the closing
        // brackets and the final parenthesis.
        assertTrue(temperature, temperature.matches("javascript:plot\\(\\{\"title\":\"温度\".*\"name\":\"温度\",\"values\":\\[(\\d+,){23}\\d+\\]\\}\\]\\}\\)"));
        pager.setCurrentItem(3, false);
        String humidity = plotted(healthy, HumidityFragment.class);
        assertTrue(humidity, humidity.matches("javascript:plot\\(\\{\"title\":\"湿度\".*\"name\":\"湿度\",\"values\":\\[(\\d+,){23}\\d+\\]\\}\\]\\}\\)"));
        assertNotNull(healthy);
    }
}
