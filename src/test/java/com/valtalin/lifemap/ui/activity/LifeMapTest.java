/*
 * Pins the phone's location, signs in and opens the life map from the community tab. The test then
 * walks from a community to its category pages, to one business, to that business on a map, and to
 * a map of every business in one category. rows reads the names and distances of the pager page
 * now in view. Marker and info-window counts are read from the first child of each MapView.
 */
package com.valtalin.lifemap.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.main.activity.MainActivity;
import com.telvorix.main.fragment.CommunitySteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The community tab's life map: communities, a community's surroundings by category, a business's page and the maps. */
@RunWith(RobolectricTestRunner.class)
public class LifeMapTest {

    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
        // the phone stands at the centre of 示例花园
        LocationClient.setStandInLocation(31.3000, 120.6000);
    }

    @After
    public void tearDown() {
        LocationClient.clearStandInLocation();
        CommunitySteps.end(host);
    }

    /** Signs in, opens the community tab and taps its life-map banner. */
    static LifeMapActivity openLifeMap(AppHost host) {
        MainActivity main = CommunitySteps.signIn(host);
        View tab = CommunitySteps.openCommunityTab(host, main);
        View banner = CommunitySteps.findText(tab, "生活地图");
        assertNotNull(banner);
        CommunitySteps.tapText(host, "生活地图");
        assertTrue(host.runUntilShown(LifeMapActivity.class, 5000));
        LifeMapActivity lifeMap = (LifeMapActivity) host.current();
        // The map's list is taken as loaded once the community 示例二区 appears within 5000.
        assertTrue(CommunitySteps.waitForText(host, "示例二区", 5000));
        return lifeMap;
    }

    /** The rows (name, distance) of the category page on screen. */
    static String rows(BusinessClassifyActivity classify) {
        ViewPager pager = classify.findViewById(R.id.pager);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = pager.getChildAt(i).findViewById(android.R.id.list);
            // ViewPager keeps neighbouring pages as children too; only the child whose left edge
            // equals scrollX is in view, so rows come from the current page alone.
            if (list == null || pager.getChildAt(i).getLeft() != pager.getScrollX()) {
                continue;
            }
            for (int r = 0; r < list.getChildCount(); r++) {
                TextView name = list.getChildAt(r).findViewById(R.id.lm_business_info_name_textview);
                // Rows without a name view are skipped; entries join with ";", and name and
                // distance with a space.
                if (name != null) {
                    TextView distance = list.getChildAt(r).findViewById(R.id.lm_business_info_distance_textview);
                    sb.append(sb.length() == 0 ? "" : ";").append(name.getText()).append(' ').append(distance.getText());
                }
            }
        }
        return sb.toString();
    }

    private static View layerChild(MapView map, int index) {
        // The MapView's first child holds the overlay views; index 0 is used as the marker and
        // index 1 as the info window.
        return ((ViewGroup) map.getChildAt(0)).getChildAt(index);
    }

    @Test
    public void theLifeMapShowsCommunitiesTheirSurroundingsABusinessAndTheMaps() {
        openLifeMap(host);
        CommunitySteps.tapText(host, "示例花园");
        assertTrue(host.runUntilShown(BusinessClassifyActivity.class, 5000));
        BusinessClassifyActivity classify = (BusinessClassifyActivity) host.current();
        assertEquals("示例花园周边", classify.getTitleBar().getTitle().getText().toString());
        ViewPager pager = classify.findViewById(R.id.pager);
        // the community's own page, then the categories that have businesses (维修 has none)
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.append(pager.getAdapter().getPageTitle(i)).append(' ');
        }
        // The trailing space comes from the loop appending one after each of the four titles: the
        // community's own page and three categories.
        assertEquals("示例花园 超市 家政 餐饮 ", titles.toString());
        WebView page = classify.findViewById(R.id.lm_browser);
        assertEquals("https://localhost:" + StandIn.port() + "/download/public/community/C001.htm", shadowOf(page).getLastLoadedUrl());

        pager.setCurrentItem(3, false);
        assertTrue(host.runUntil(a -> rows(classify).contains("老街茶馆"), 5000));
        // The first distance must be given in metres between 100 and 200 with a decimal fraction,
        // for example 1xx.x, and the second must be exactly 1.11 km, in this order.
        assertTrue(rows(classify), rows(classify).matches("社区面包房 大约1\\d\\d\\.\\d+米;老街茶馆 大约1\\.11公里"));

        // a business's own page, its address on the map, and back through the info window
        CommunitySteps.tapText(host, "老街茶馆");
        assertTrue(host.runUntilShown(BusinessDetailActivity.class, 5000));
        BusinessDetailActivity detail = (BusinessDetailActivity) host.current();
        assertEquals("老街茶馆", detail.getTitleBar().getTitle().getText().toString());
        assertNotNull(CommunitySteps.findShown(detail, "老字号茶馆，茶点与评弹。"));
        CommunitySteps.tapText(host, "老街 3 号");
        assertTrue(host.runUntilShown(BusinessLocationMarkActivity.class, 5000));
        BusinessLocationMarkActivity one = (BusinessLocationMarkActivity) host.current();
        // its marker and its info window; a tap on the map closes the window, one on the marker opens it
        assertEquals(2, ((ViewGroup) one.mapView.getChildAt(0)).getChildCount());
        long t = SystemClock.uptimeMillis();
        // A down and an up at (2,2), 50 apart, is a tap on the map away from the marker; it closes
        // the info window and leaves one overlay child.
        one.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        one.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 2, 2, 0));
        host.run(200);
        assertEquals(1, ((ViewGroup) one.mapView.getChildAt(0)).getChildCount());
        // Clicking the marker reopens the window, which is checked through infoWindow being set
        // rather than by counting children.
        layerChild(one.mapView, 0).performClick();
        host.run(200);
        assertNotNull("the info window is shown", one.infoWindow);
        layerChild(one.mapView, 1).performClick();
        // Clicking the info window opens a new BusinessDetailActivity, told apart from the first
        // by identity.
        assertTrue(host.runUntil(a -> a instanceof BusinessDetailActivity && a != detail, 5000));
        host.current().finish();
        host.run(200);
        one.finish();
        detail.finish();
        assertTrue(host.runUntilShown(BusinessClassifyActivity.class, 5000));

        // every 餐饮 business on the map: the list's header
        ListView list = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // This uses the same in-view rule as rows; if no child matches, list stays null.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                list = pager.getChildAt(i).findViewById(android.R.id.list);
            }
        }
        // Position 0 is the list's header; clicking it opens a map of every business in the
        // category, with two locations and two marker children here.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(host.runUntilShown(TypeLocationMarkActivity.class, 5000));
        TypeLocationMarkActivity type = (TypeLocationMarkActivity) host.current();
        assertEquals(2, type.locations.size());
        View markers = type.findViewById(R.id.lm_baidu_mapview);
        assertEquals(2, ((ViewGroup) ((MapView) markers).getChildAt(0)).getChildCount());
    }
}
