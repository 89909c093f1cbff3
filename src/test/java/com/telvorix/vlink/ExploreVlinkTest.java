package com.telvorix.vlink;

import static org.robolectric.Shadows.shadowOf;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvorix.vlink.activity.ChatActivity;
import com.telvorix.vlink.bean.TempDetailsMessageBean;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Microphone.class)
public class ExploreVlinkTest {
    static void dump(ChatActivity chat) {
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.formclient_listview)).getRefreshableView();
        ListAdapter a = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            TempDetailsMessageBean b = (TempDetailsMessageBean) a.getItem(i);
            System.out.println(i + " " + b.getMsgEntity() + " type " + b.getMsgType() + " state " + b.getMsgState() + " src " + b.getMsgSource() + " id " + b.getMsgId());
        }
    }

    @Test
    public void explore() throws Exception {
        AppHost host = VlinkSteps.host();
        VlinkSteps.signInToChatTab(host);
        ChatActivity chat = VlinkSteps.openConversation(host, "QQ用户");
        host.run(2000);
        StandIn.control("expire_session", "user", "demo01");
        EditText input = chat.findViewById(R.id.formclient_text);
        input.setText("会失败的消息");
        chat.findViewById(R.id.formclient_btsend).performClick();
        host.run(2000);
        dump(chat);
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.formclient_listview)).getRefreshableView();
        list.setSelection(list.getCount() - 2);
        host.run(500);
        System.out.println("first " + list.getFirstVisiblePosition() + " last " + list.getLastVisiblePosition() + " children " + list.getChildCount() + " h " + list.getHeight() + " count " + list.getCount());
        for (int i = 0; i < list.getChildCount(); i++) System.out.println("child " + list.getChildAt(i) + " " + list.getChildAt(i).getHeight());
        View failed = VlinkSteps.findText(list, "会失败的消息");
        System.out.println("failed view " + failed);
        View frame = (View) failed.getParent();
        boolean lc = frame.performLongClick();
        host.run(300);
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("long click " + lc + " dialog " + d);
        if (d instanceof AlertDialog) {
            ListView items = ((AlertDialog) d).getListView();
            for (int i = 0; i < items.getAdapter().getCount(); i++) System.out.println("menu " + items.getAdapter().getItem(i));
            // delete = 3rd
            items.performItemClick(items.getChildAt(2), 2, items.getAdapter().getItemId(2));
            host.run(1000);
        }
        dump(chat);
        // incoming while open
        System.out.println(StandIn.control("chat_message", "from", "3", "to", "1", "text", "我到家了"));
        host.run(2000);
        dump(chat);
        // leave chat, incoming -> notification
        chat.finish();
        host.run(1000);
        System.out.println("front " + host.current());
        System.out.println(StandIn.control("chat_message", "from", "900", "to", "1", "text", "小助手提醒"));
        host.run(2000);
        NotificationManager nm = (NotificationManager) chat.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            System.out.println("notification " + n + " " + n.extras);
        }
        Notification n = shadowOf(nm).getNotification(198901);
        System.out.println("mine " + n);
        n.contentIntent.send();
        host.run(3000);
        System.out.println(host.describe());
    }
}
