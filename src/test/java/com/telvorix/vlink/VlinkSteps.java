package com.telvorix.vlink;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.Journeys;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvorix.main.Steps;
import com.telvorix.main.activity.MainActivity;
import com.telvorix.vlink.activity.ChatActivity;
import com.telvorix.vlink.bean.TempDetailsMessageBean;
import com.telvorix.vlink.chat.ChatListView;
import com.telvorix.vlink.chat.ChatMessageListView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.shadows.ShadowDialog;

/** The steps a person takes in the chat part of the app, shared by the chat tests. */
public final class VlinkSteps {
    private VlinkSteps() {
    }

    /**
     * A host for the app in a new process: the singletons that keep a
     * context, a database or subscribed screens from an earlier test in this JVM are cleared, as a
     * process start would have them.
     */
    public static AppHost host() {
        clear("com.telvorix.vlink.service.VlinkDatabaseHelper", "instance");
        clear("com.telvorix.util.NotificationUtils", "notificationManager");
        clear("com.telvorix.util.ClipboardUtil", "clipboardManager");
        clear("com.telvorix.util.StorageUtils", "instance", "appContext", "cachedStoragePath");
        clear("com.valtalin.dphone.intercom.IntercomManager", "current");
        clear("com.telvorix.util.CroutonUtil", "currentCrouton", "previousCrouton");
        clear("com.telvorix.util.HttpRequestHelper", "client");
        // the screens of earlier tests stay subscribed and would act on this test's events
        clear("de.greenrobot.event.EventBus", "defaultInstance");
        clear("android.support.v4.content.LocalBroadcastManager", "mInstance");
        return new AppHost();
    }

    private static void clear(String className, String... fields) {
        try {
            for (String name : fields) {
                java.lang.reflect.Field f = Class.forName(className).getDeclaredField(name);
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs in as the sample owner and opens the chat tab ("消息", the second tab from the end). */
    public static MainActivity signInToChatTab(AppHost host) {
        StandIn.start();
        int counts = Steps.calls("/api/vlink/get_new_messages_count");
        MainActivity main = Journeys.signIn(host);
        ViewGroup bar = main.findViewById(R.id.mainBottomGroupView1);
        bar.getChildAt(bar.getChildCount() - 2).performClick();
        assertTrue("the conversations after the sync", host.runUntil(a -> conversation(a, "QQ用户") != null, 15000));
        // the unread counts come with a reply of their own
        assertTrue("the unread counts", host.runUntil(a -> Steps.calls("/api/vlink/get_new_messages_count") > counts, 5000));
        host.run(300);
        return main;
    }

    /** The row of the conversation list that shows this name, or null. */
    public static View conversation(Activity a, String name) {
        ChatMessageListView list = find(a.getWindow().getDecorView(), ChatMessageListView.class);
        return list == null ? null : rowWithText(list, name);
    }

    /** Taps the conversation with this name and waits for its chat and its history. */
    public static ChatActivity openConversation(AppHost host, String name) {
        ListView list = find(host.current().getWindow().getDecorView(), ChatMessageListView.class);
        View row = rowWithText(list, name);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);
        assertTrue("the chat with " + name, host.runUntilShown(ChatActivity.class, 5000));
        host.run(1500);
        return (ChatActivity) host.current();
    }

    /** The contact list (second page of the chat tab). */
    public static ChatListView contacts(Activity a) {
        return find(a.getWindow().getDecorView(), ChatListView.class);
    }

    // ---- in a chat

    public static ListView messageList(Activity chat) {
        return ((PullToRefreshListView) chat.findViewById(R.id.formclient_listview)).getRefreshableView();
    }

    /** The messages the chat holds, oldest first. */
    public static List<TempDetailsMessageBean> messages(Activity chat) {
        ListAdapter adapter = ((HeaderViewListAdapter) messageList(chat).getAdapter()).getWrappedAdapter();
        List<TempDetailsMessageBean> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add((TempDetailsMessageBean) adapter.getItem(i));
        }
        return out;
    }

    public static TempDetailsMessageBean message(Activity chat, String text) {
        for (TempDetailsMessageBean m : messages(chat)) {
            if (text.equals(m.getMsgEntity())) {
                return m;
            }
        }
        return null;
    }

    public static void sendText(AppHost host, Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.formclient_text)).setText(text);
        chat.findViewById(R.id.formclient_btsend).performClick();
        host.run(300);
    }

    /** Switches to voice input and holds the record button; dragging up before letting go cancels. */
    public static void recordVoice(AppHost host, Activity chat, long millis, boolean dragUp) {
        chat.findViewById(R.id.keyboard_button).performClick();
        View button = chat.findViewById(R.id.voice_button);
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 200, 0));
        host.run(millis);
        float y = dragUp ? 20 : 200;
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 20, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 20, y, 0));
        chat.findViewById(R.id.keyboard_button).performClick();
        host.run(300);
    }

    /** Scrolls the messages to the top (once the list has settled) and pulls the list down. */
    public static void pullDown(AppHost host, Activity chat) {
        ListView list = messageList(chat);
        PullToRefreshListView pull = chat.findViewById(R.id.formclient_listview);
        host.run(700);
        long end = System.currentTimeMillis() + 3000;
        do {
            list.setSelection(0);
            host.run(200);
        } while (list.getFirstVisiblePosition() != 0 && System.currentTimeMillis() < end);
        long down = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, 100, 0));
        for (int i = 1; i <= 20; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 200, 100 + i * 30, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, 200, 700, 0));
    }

    /** The bubble of the message showing this text, scrolled into view, or null. */
    public static View bubble(AppHost host, Activity chat, String text) {
        ListView list = messageList(chat);
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            List<TempDetailsMessageBean> all = messages(chat);
            for (int i = 0; i < all.size(); i++) {
                if (text.equals(all.get(i).getMsgEntity())) {
                    list.setSelection(i + list.getHeaderViewsCount());
                }
            }
            host.run(200);
            List<TextView> shown = all(list, TextView.class, t -> String.valueOf(t.getText()).startsWith(text));
            if (!shown.isEmpty()) {
                return (View) shown.get(0).getParent();
            }
        }
        return null;
    }

    /** The status line under one's own message ("time\n发送成功" ...), scrolled into view. */
    public static String bubbleStatus(AppHost host, Activity chat, String text) {
        View row = (View) bubble(host, chat, text).getParent();
        return String.valueOf(((TextView) row.findViewById(R.id.textView2)).getText());
    }

    /** Long-presses the view and gives the titles of the menu that opens. */
    public static List<String> longPressMenu(AppHost host, View v) {
        v.performLongClick();
        host.run(300);
        List<String> titles = new ArrayList<>();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof AlertDialog && d.isShowing()) {
            ListView items = ((AlertDialog) d).getListView();
            for (int i = 0; i < items.getAdapter().getCount(); i++) {
                titles.add(String.valueOf(items.getAdapter().getItem(i)));
            }
        }
        return titles;
    }

    /** Taps the item with this title in the menu that is open. */
    public static void chooseFromMenu(AppHost host, String title) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = d.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(items.getChildAt(i), i, items.getAdapter().getItemId(i));
                host.run(500);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The chat message notification (NotificationUtils' id), or null. */
    public static android.app.Notification chatNotification(android.content.Context context) {
        android.app.NotificationManager manager = (android.app.NotificationManager) context
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        return org.robolectric.Shadows.shadowOf(manager).getNotification(198901);
    }

    /** Whether the screen shows this text (a message, a toast...). */
    public static boolean shows(Activity a, String text) {
        return findText(a.getWindow().getDecorView(), text) != null;
    }

    // ---- views

    public static View rowWithText(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    public static TextView findText(View v, String text) {
        List<TextView> found = all(v, TextView.class, t -> text.equals(String.valueOf(t.getText())));
        return found.isEmpty() ? null : found.get(0);
    }

    public static <T extends View> T find(View v, Class<T> type) {
        List<T> found = all(v, type, t -> true);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Every shown view of the type that fits, in drawing order. */
    public static <T extends View> List<T> all(View v, Class<T> type, Predicate<T> fits) {
        List<T> out = new ArrayList<>();
        collect(v, type, fits, out);
        return out;
    }

    private static <T extends View> void collect(View v, Class<T> type, Predicate<T> fits, List<T> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(v) && fits.test(type.cast(v))) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), type, fits, out);
            }
        }
    }
}
