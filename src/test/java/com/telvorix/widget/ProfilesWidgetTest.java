/*
 * Robolectric tests for the home-screen scene widget and the ongoing notification that mirrors it.
 * Each test adds a widget through the shadow AppWidgetManager and may sign in through SceneSteps.
 * It then reads the buttons back as colours: scenes() samples one pixel of each visible slot's
 * bitmap, so every scene is identified by its icon colour. notificationView() rebuilds the ongoing
 * notification's content view so the same reading and clicks work on it. end() runs after each
 * test.
 */
package com.telvorix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.telvorix.main.activity.StartAppActivity;
import com.telvorix.smartcontrols.SceneSteps;
import com.telvorix.smartcontrols.activity.DefinedSceneModeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The scene widget on the phone's home screen (ProfilesWidget, WidgetService) and the ongoing
 * notification that shows the same (ProfilesNotifier).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilesWidgetTest {
    /** The sample house's scene icons are one colour each. */
    private static final int CUSTOM = 0xff3ca05a;
    private static final int MOVIE = 0xff5a2878;
    private static final int HOME = 0xffffaa3c;
    private static final int AWAY = 0xff7878c8;
    private static final int SLEEP = 0xff1e285a;
    /**
     * Slot ids in left-to-right order; scenes() walks them in this order, so the colour lists it
     * returns compare position by position, with at most five entries.
     */
    private static final int[] SLOTS = {R.id.imageView0, R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4};

    private final AppHost host = new AppHost();
    private final AppWidgetManager widgets = AppWidgetManager.getInstance(host.application());

    @After
    public void end() {
        SceneSteps.end(host);
    }

    /** The phone's home screen adds the widget. */
    private int addWidget() {
        // The returned widget id is the handle later passed to getViewFor, which yields the view
        // the provider last set for that widget.
        return shadowOf(widgets).createWidget(ProfilesWidget.class, R.layout.profiles_appwidget);
    }

    /** The colours of the scene buttons shown, left to right. */
    private static List<Integer> scenes(View widget) {
        List<Integer> shown = new ArrayList<>();
        for (int slot : SLOTS) {
            ImageView image = widget.findViewById(slot);
            // A slot counts only if it is visible and holds a bitmap, so hidden or empty slots
            // drop out and a widget with no scenes yields an empty list; one pixel is enough
            // because each icon is a single colour.
            if (image.getVisibility() == View.VISIBLE && image.getDrawable() instanceof BitmapDrawable) {
                shown.add(((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1));
            }
        }
        return shown;
    }

    private View notificationView() {
        NotificationManager manager = (NotificationManager) host.application().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification ongoing = shadowOf(manager).getNotification(ProfilesNotifier.NOTIFICATION_ID);
        // The notification must exist and carry FLAG_ONGOING_EVENT; a plain notification with the
        // same id fails here.
        assertTrue("the ongoing notification", ongoing != null && (ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The RemoteViews are applied against a FrameLayout parent so the inflated tree can be
        // searched and clicked like the widget's own view.
        return ongoing.contentView.apply(host.application(), new FrameLayout(host.application()));
    }

    /**
     * Boxes the colours into a List<Integer> so assertEquals compares against scenes() element by
     * element, order and duplicates included.
     */
    private static List<Integer> list(int... colours) {
        List<Integer> list = new ArrayList<>();
        for (int c : colours) {
            list.add(c);
        }
        return list;
    }

    @Test
    public void fiveSceneButtonsEachRunsItsScene() {
        int widget = addWidget();
        SceneSteps.signIn(host);
        // Scenes arrive only after sign-in, so the widget is polled for up to 5000 ms until all
        // five buttons show.
        assertTrue(host.runUntil(a -> scenes(shadowOf(widgets).getViewFor(widget)).size() == 5, 5000));
        // MOVIE appears twice: two scenes share that colour, and the list keeps both.
        List<Integer> shown = list(CUSTOM, MOVIE, HOME, AWAY, MOVIE);
        assertEquals(shown, scenes(shadowOf(widgets).getViewFor(widget)));
        // With scenes present, the open-the-app text is hidden; the last test checks the opposite
        // case.
        assertEquals(View.GONE, shadowOf(widgets).getViewFor(widget).findViewById(R.id.textView0).getVisibility());
        assertEquals("the notification shows the same", shown, scenes(notificationView()));

        // The third slot holds HOME (回家); the spot light reaching brightness 100 in the house's
        // devices shows that this scene ran.
        shadowOf(widgets).getViewFor(widget).findViewById(R.id.imageView2).performClick();
        assertTrue("回家 ran: the spot light on", host.runUntil(a -> SceneSteps.house().optJSONObject("devices")
                .optString("LR_LIGHT_SPOT").contains("brightness_current:100"), 5000));
        // The fourth slot of the notification holds AWAY (离家); it is clicked there rather than on
        // the widget, so both surfaces are shown to run scenes.
        notificationView().findViewById(R.id.imageView3).performClick();
        assertTrue("离家 ran: the spot light off", host.runUntil(a -> SceneSteps.house().optJSONObject("devices")
                .optString("LR_LIGHT_SPOT").contains("brightness_current:0"), 5000));
    }

    @Test
    public void theWidgetAndTheNotificationFollowTheScenes() {
        int widget = addWidget();
        DefinedSceneModeActivity list = SceneSteps.openSceneList(host, SceneSteps.signIn(host));
        // After this operation on 睡眠 in the scene list, SLEEP leads and the others shift right:
        // CUSTOM, MOVIE, HOME, AWAY, MOVIE becomes SLEEP, CUSTOM, MOVIE, HOME, AWAY, and the
        // second MOVIE no longer fits in five slots.
        SceneSteps.operate(host, list, R.id.collective_content, "睡眠", R.id.top);
        assertTrue(host.runUntil(a -> scenes(shadowOf(widgets).getViewFor(widget)).get(0) == SLEEP, 3000));
        assertEquals(list(SLEEP, CUSTOM, MOVIE, HOME, AWAY), scenes(shadowOf(widgets).getViewFor(widget)));
        // The notification must show the same new order as the widget.
        assertEquals(list(SLEEP, CUSTOM, MOVIE, HOME, AWAY), scenes(notificationView()));
    }

    @Test
    public void withoutScenesItsButtonOpensTheApp() {
        int widget = addWidget();
        // No sign-in happens, so the widget has no scenes to show.
        View shown = shadowOf(widgets).getViewFor(widget);
        assertEquals(0, scenes(shown).size());
        View open = shown.findViewById(R.id.textView0);
        assertEquals(View.VISIBLE, open.getVisibility());
        open.performClick();
        // Clicking the text must bring StartAppActivity to the front within 5000 ms.
        assertTrue("the app opens", host.runUntilShown(StartAppActivity.class, 5000));
        assertTrue(((ViewGroup) shown).getChildCount() > 0);
    }
}
