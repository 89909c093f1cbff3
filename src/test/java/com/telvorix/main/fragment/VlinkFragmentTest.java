package com.telvorix.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.base.widget.CenterShowTextView;
import com.telvorix.main.activity.MainActivity;
import com.telvorix.vlink.VlinkSteps;
import com.telvorix.vlink.chat.ChatListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the chat tab (VlinkFragment): the conversations with their unread marks, and the contacts by role. */
@RunWith(RobolectricTestRunner.class)
public class VlinkFragmentTest {

    /** The resource of the status icon of a conversation row (0 for none). */
    private static int statusIcon(View row) {
        ImageView icon = row.findViewById(R.id.msg_statue);
        // Robolectric's drawable shadow records the resource a drawable was created from.
        // Comparing it with R.mipmap.tab_icon_unread therefore checks the exact image, not just
        // that some icon is set; a row without a drawable gives 0.
        return icon.getDrawable() == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static boolean chatTabHint(MainActivity main) {
        ViewGroup bar = main.findViewById(R.id.mainBottomGroupView1);
        // The chat tab is taken to be the second-to-last child of the bottom bar, so this depends
        // on the tab order (with four children it reads index 2). isHintShown tells whether that
        // tab's unread hint is visible.
        return ((CenterShowTextView) bar.getChildAt(bar.getChildCount() - 2)).isHintShown();
    }

    @Test
    public void showsTheConversationsWithUnreadMarksAndTheContactsByRole() {
        AppHost host = VlinkSteps.host();
        StandIn.fresh();
        MainActivity main = VlinkSteps.signInToChatTab(host);

        View family = VlinkSteps.conversation(main, "QQ用户");
        assertNotNull(VlinkSteps.findText(family, "帮我带一下钥匙"));
        assertEquals(R.mipmap.tab_icon_unread, statusIcon(family));
        assertEquals(R.mipmap.tab_icon_unread, statusIcon(VlinkSteps.conversation(main, "小慧助手")));
        assertEquals("the group's message is read", 0, statusIcon(VlinkSteps.conversation(main, "我的家庭群")));
        // The hint is on while any conversation still has an unread message.
        assertTrue(chatTabHint(main));

        ((ViewPager) main.findViewById(R.id.main_content)).setCurrentItem(1);
        // Page 1 of the main pager is the contacts page, and the short run lets it build its list
        // before VlinkSteps.contacts looks it up.
        host.run(300);
        ChatListView contacts = VlinkSteps.contacts(main);
        for (String shown : new String[] {"家人", "QQ用户", "体验用户", "服务助手", "小慧助手", "物业", "物业管理处"}) {
            assertNotNull(shown, VlinkSteps.findText(contacts, shown));
        }
        // A ListView only creates views for the rows it is showing. Scrolling to the last item
        // brings the group section and its row into view, so findText can reach them.
        contacts.setSelection(contacts.getCount() - 1);
        host.run(300);
        assertNotNull(VlinkSteps.findText(contacts, "群组"));
        assertNotNull(VlinkSteps.findText(contacts, "我的家庭群"));
    }

    @Test
    public void readingAConversationClearsItsMarkHereAndOnTheServer() throws Exception {
        AppHost host = VlinkSteps.host();
        StandIn.fresh();
        MainActivity main = VlinkSteps.signInToChatTab(host);

        Activity chat = VlinkSteps.openConversation(host, "QQ用户");
        chat.findViewById(R.id.btn_left).performClick();
        assertTrue(host.runUntilShown(MainActivity.class, 3000));
        // The extra run gives the conversation list time to refresh with the read state before its
        // rows are read.
        host.run(500);

        assertEquals(0, statusIcon(VlinkSteps.conversation(main, "QQ用户")));
        assertEquals(R.mipmap.tab_icon_unread, statusIcon(VlinkSteps.conversation(main, "小慧助手")));
        // Only the conversation that was opened loses its mark, so the tab hint stays on.
        assertTrue("the helper's message is still unread", chatTabHint(main));
        // The control call takes its arguments as name and value pairs, here the messages for user
        // 3. Messages sent from id 3 must list the signed-in user, checked here as "1", in
        // read_by, which shows the read state reached the server.
        JSONArray messages = new JSONObject(StandIn.control("chat_messages", "user", "3")).getJSONArray("messages");
        for (int i = 0; i < messages.length(); i++) {
            JSONObject m = messages.getJSONObject(i);
            if (m.getInt("from_id") == 3) {
                assertTrue("read by the user: " + m, m.getJSONArray("read_by").toString().contains("1"));
            }
        }
        // The main screen must not still show the in-chat text after coming back.
        assertFalse(VlinkSteps.shows(main, "聊天中"));
    }
}
