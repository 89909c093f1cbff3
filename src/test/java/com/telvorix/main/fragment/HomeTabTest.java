package com.telvorix.main.fragment;

import static com.valtalin.control.HomeSteps.deviceReports;
import static com.valtalin.control.HomeSteps.find;
import static com.valtalin.control.HomeSteps.linkDown;
import static com.valtalin.control.HomeSteps.page;
import static com.valtalin.control.HomeSteps.pager;
import static com.valtalin.control.HomeSteps.panel;
import static com.valtalin.control.HomeSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.base.widget.NavigationItemView;
import com.telvorix.main.activity.MainActivity;
import com.valtalin.control.HomeSteps;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home tab: a page per room with each device's panel, as the home's controller reports them. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        HomeSteps.end(host);
    }

    /** One page per room after the house's page; each panel shows the state the controller reports. */
    @Test
    public void showsAPagePerRoomWithTheReportedState() {
        HomeSteps.freshHome();
        deviceReports("LR_AC", "power_current:1,temperature_current:24,mode_current:1,speed_current:2,room_temperature_current:27");
        deviceReports("BR_FLOOR_HEAT", "power_current:1,temperature_current:25");
        MainActivity main = HomeSteps.signIn(host);

        ViewPager pager = pager(main);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        assertEquals("[我的家, 客厅, 主卧, 厨房, 卫生间]", titles.toString());

        // the house's page lists the rooms; a room's row opens that room's page
        ViewGroup house = page(host, main, "我的家");
        NavigationItemView bedroom = find(house.findViewById(R.id.ll_content2), NavigationItemView.class,
                v -> texts(v).contains("主卧"));
        bedroom.performClick();
        assertTrue(host.runUntil(a -> pager.getCurrentItem() == 2, 3000));
        ViewGroup shown = HomeSteps.shownPage(host, pager);
        String bedroomPage = texts(shown);
        assertTrue(bedroomPage, texts(panel(shown, "地暖")).contains("25|"));
        assertTrue(bedroomPage, bedroomPage.contains("百叶帘"));

        String ac = texts(panel(page(host, main, "客厅"), "客厅空调"));
        assertTrue(ac, ac.startsWith("24|制热|高风|运行中|"));
        assertTrue(ac, ac.contains("室温 27"));
        for (String device : new String[] {"客厅灯光", "窗帘", "室内环境", "情景模式", "温控器", "电视", "机顶盒", "入户门锁"}) {
            HomeSteps.titleView(HomeSteps.shownPage(host, pager), device);
        }
        assertTrue(texts(page(host, main, "厨房")).contains("新风"));
        assertTrue(texts(page(host, main, "卫生间")).contains("浴霸"));
    }

    /** While the link to the home is down the tab says so; it goes away when the app is back in touch. */
    @Test
    public void showsNotConnectedWhileTheLinkIsDown() {
        HomeSteps.freshHome();
        MainActivity main = HomeSteps.signIn(host);
        View overlay = main.findViewById(R.id.layout_net_statue_view);
        assertEquals(View.GONE, overlay.getVisibility());

        // the relay client connects again at once: the tab says so for a moment, watched after each task
        StandIn.control("drop", "all", "1");
        assertTrue("not connected shown", host.runUntilSeen(a -> linkDown(main), 5000));
        assertTrue("connected again", host.runUntil(a -> !linkDown(main), 20000));
    }
}
