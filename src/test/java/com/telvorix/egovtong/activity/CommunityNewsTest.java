/*
 * Tests community news on the home page's community tab against the StandIn server. publish asks
 * the server to publish an item, and the pushed item must be stored in NewsDao, counted on the
 * banner and notified under id 122. That happens only while the list screen is not in front, and
 * reportFront sets what the system reports. A fresh AppHost is made before each test. tearDown
 * stops StandIn, so the next test starts the server as shipped. The list is paged with its footer
 * and refreshed by pullDown, and its items open in ShowNewsDetailActivity.
 */
package com.telvorix.egovtong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.egovtong.model.News;
import com.telvorix.egovtong.stats.NewsDao;
import com.telvorix.egovtong.view.NewsBannerLayout;
import com.telvorix.main.activity.MainActivity;
import com.telvorix.main.fragment.CommunitySteps;

import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Community news: the pushed item (stored, counted on the community tab's banner, notified), the list and its pages, an item's page. */
@RunWith(RobolectricTestRunner.class)
public class CommunityNewsTest {

    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        CommunitySteps.end(host);
        // the tests publish news: the next test gets the server as shipped
        StandIn.stop();
    }

    /** What the system reports as the screen in front of the task (the app asks before it notifies). */
    private void reportFront() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The task's top activity is the current activity's class, so reportFront must be called
        // after the screen in question is showing and before the push arrives.
        task.topActivity = new ComponentName(host.application(), host.current().getClass());
        ActivityManager am = (ActivityManager) host.application().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /** The stand-in publishes a news item in community C001 (pushed as NEWS); its id. */
    private static String publish(String title, String body) {
        // The first quoted run of digits after "id": in the server's reply is taken as the new
        // item's id, and the assert fails if there is none.
        Matcher m = Pattern.compile("\"id\":\"(\\d+)\"").matcher(StandIn.control("news", "community_id", "C001", "title", title, "body", body));
        assertTrue(m.find());
        return m.group(1);
    }

    private NewsBannerLayout openCommunityBanner() {
        MainActivity main = CommunitySteps.signIn(host);
        View tab = CommunitySteps.openCommunityTab(host, main);
        NewsBannerLayout banner = find(tab, NewsBannerLayout.class);
        assertNotNull(banner);
        return banner;
    }

    /**
     * Depth-first search in child order; it returns the first view of the given type, the root
     * included, or null if none is found.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T t = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static String titles(NewListActivity list) {
        StringBuilder sb = new StringBuilder();
        for (News n : list.newsItems) {
            // The separator is left out while the builder is still empty, so titles A and B give
            // "A,B".
            sb.append(sb.length() == 0 ? "" : ",").append(n.getTitle());
        }
        return sb.toString();
    }

    /** A finger drags the list down by 600 pixels and lets go (the screen is laid out between moves). */
    private void pullDown(View list) {
        // Every event shares the down time t; the finger goes down at y 100, then 12 moves from
        // 150 to 700 in steps of 50, then up at 700, for 600 pixels.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 700; y += 50) {
            host.run(20);
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        host.run(20);
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 700, 0));
    }

    @Test
    public void aPushedItemIsStoredCountedAndNotifiedAndTheListPagesAndOpensAnItem() {
        NewsBannerLayout banner = openCommunityBanner();
        TextView count = banner.findViewById(R.id.news_unread_count);
        // Before any push the unread count is hidden.
        assertEquals(View.GONE, count.getVisibility());

        reportFront();
        String id = publish("今晚停电", "20:00-22:00 检修线路。");
        // The pushed item shows as 1 unread on the banner.
        assertTrue(host.runUntil(a -> count.getVisibility() == View.VISIBLE && "1".contentEquals(count.getText()), 5000));
        assertNotNull("stored", NewsDao.getInstance(host.application()).findById(id));
        NotificationManager nm = (NotificationManager) host.application().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(122);
        assertEquals("示例花园:今晚停电", shadowOf(n).getContentTitle().toString());

        banner.performClick();
        assertTrue(host.runUntilShown(NewListActivity.class, 5000));
        NewListActivity list = (NewListActivity) host.current();
        // Page 1 holds 8 items, and the pushed one comes first.
        assertTrue(host.runUntil(a -> list.newsItems.size() == 8, 5000));
        assertEquals("今晚停电", list.newsItems.get(0).getTitle());
        // Opening the list leaves nothing unread in NewsDao.
        assertEquals(0, NewsDao.getInstance(host.application()).countUnread());

        // The log length marks where this test's page requests begin.
        int before = StandIn.log().length();
        // more: at the list's end, the footer asks for page 2, the last one
        list.listView.setSelection(list.listView.getCount() - 1);
        host.run(300);
        CommunitySteps.tapText(host, "查看更多");
        // 11 = the 8 items of page 1 plus 3 from page 2.
        assertTrue(host.runUntil(a -> list.newsItems.size() == 11, 5000));
        assertTrue(titles(list).endsWith("绿化养护,停车场划线"));
        // pull to refresh at the list's top: page 1 again, in place of what was shown
        list.listView.setSelection(0);
        host.run(300);
        pullDown(list.listView);
        assertTrue(host.runUntil(a -> list.newsItems.size() == 8, 5000));
        // (?s) lets . cross line ends, the page=2 request must come before the page=1 one, and
        // [,}] stops a value such as page=20 from matching.
        assertTrue(StandIn.log().substring(before).matches("(?s).*get_community_notifications \\{[^}]*page=2[,}].*get_community_notifications \\{[^}]*page=1[,}].*"));

        // an item opens its page: the picture for a plain item, the address for an external page
        list.listView.setSelection(list.listView.getHeaderViewsCount() + 1);
        host.run(300);
        CommunitySteps.tapText(host, "停水通知");
        assertTrue(host.runUntilShown(ShowNewsDetailActivity.class, 5000));
        ShowNewsDetailActivity detail = (ShowNewsDetailActivity) host.current();
        assertEquals("停水通知", detail.getTitleBar().getTitle().getText().toString());
        // A plain item loads its picture from the server's download path.
        assertEquals("https://localhost:" + StandIn.port() + "/download/public/community/news_1.png",
                shadowOf(detail.webView).getLastLoadedUrl());
        detail.getTitleBar().getBtn_left().performClick();
        assertTrue(host.runUntilShown(NewListActivity.class, 5000));
        list.listView.setSelection(list.listView.getHeaderViewsCount() + 4);
        host.run(300);
        CommunitySteps.tapText(host, "物业服务指南");
        assertTrue(host.runUntilShown(ShowNewsDetailActivity.class, 5000));
        // The external-page item loads the community's .htm address instead.
        assertEquals("https://localhost:" + StandIn.port() + "/download/public/community/C001.htm",
                shadowOf(((ShowNewsDetailActivity) host.current()).webView).getLastLoadedUrl());
    }

    @Test
    public void onTheListAPushIsShownWithoutNotificationAndOnceOnly() {
        NewsBannerLayout banner = openCommunityBanner();
        banner.performClick();
        assertTrue(host.runUntilShown(NewListActivity.class, 5000));
        NewListActivity list = (NewListActivity) host.current();
        assertTrue(host.runUntil(a -> list.newsItems.size() == 8, 5000));
        reportFront();
        String id = publish("今晚停电", "20:00-22:00 检修线路。");
        assertTrue(host.runUntil(a -> "今晚停电".equals(list.newsItems.get(0).getTitle()), 5000));
        NotificationManager nm = (NotificationManager) host.application().getSystemService(Context.NOTIFICATION_SERVICE);
        // With the list in front, the push updates the list but posts no notification 122.
        assertNull("no news notification", shadowOf(nm).getNotification(122));
        // the same item pushed again (a second device of the user, say) is neither stored nor listed twice
        StandIn.control("push", "user", "demo01", "payload", "{\"message_type\":\"NEWS\",\"content\":{\"community\":\"C001\",\"message_id\":\""
                + id + "\",\"title\":\"今晚停电\",\"body\":\"20:00-22:00 检修线路。\",\"pub_time\":1}}");
        host.run(1000);
        // 9 = the 8 listed items plus the pushed one, once, even after the second push.
        assertEquals(9, list.newsItems.size());
        // NewsDao holds only the pushed item, stored once.
        assertEquals(1, NewsDao.getInstance(host.application()).queryAll().size());
    }

    @Test
    public void withoutTheServerTheListShowsWhatItKeptAndSaysSo() {
        NewsBannerLayout banner = openCommunityBanner();
        banner.performClick();
        assertTrue(host.runUntilShown(NewListActivity.class, 5000));
        NewListActivity first = (NewListActivity) host.current();
        assertTrue(host.runUntil(a -> first.newsItems.size() == 8, 5000));
        first.getTitleBar().getBtn_left().performClick();
        assertTrue(host.runUntilShown(MainActivity.class, 5000));

        // With the server stopped, the reopened list must still show the 8 items it kept before,
        // and still 8 after "访问服务器错误" is shown.
        StandIn.stop();
        banner.performClick();
        assertTrue(host.runUntilShown(NewListActivity.class, 5000));
        NewListActivity again = (NewListActivity) host.current();
        assertEquals(8, again.newsItems.size());
        assertTrue(CommunitySteps.waitForText(host, "访问服务器错误", 10000));
        assertEquals(8, again.newsItems.size());
    }
}
