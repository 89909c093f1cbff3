package com.telvorix.vlink.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.main.activity.MainActivity;
import com.telvorix.vlink.VlinkSteps;
import com.telvorix.vlink.activity.ChatActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: a message from another user arrives: stored, shown in the open chat, otherwise notified. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageServiceTest {
    /** The chats the app has open, whichever is in front. */
    private static List<ChatActivity> openChats() {
        // Chats are gathered from every lifecycle stage because the chat opened from a
        // notification need not be resumed when it is checked.
        List<ChatActivity> chats = new ArrayList<>();
        for (Stage stage : new Stage[] {Stage.CREATED, Stage.STARTED, Stage.RESUMED, Stage.PAUSED, Stage.STOPPED}) {
            for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                if (a instanceof ChatActivity) {
                    chats.add((ChatActivity) a);
                }
            }
        }
        return chats;
    }

    @Test
    public void aMessageToTheOpenChatIsShownThereWithoutANotification() {
        AppHost host = VlinkSteps.host();
        StandIn.start();
        VlinkSteps.signInToChatTab(host);
        Activity chat = VlinkSteps.openConversation(host, "QQ用户");

        // The message goes from user 3 to user 1 while the chat with user 3 is in front.
        StandIn.control("chat_message", "from", "3", "to", "1", "text", "我到楼下了");

        assertTrue(host.runUntil(a -> VlinkSteps.message(a, "我到楼下了") != null, 5000));
        assertEquals("shown as received", 1, VlinkSteps.message(chat, "我到楼下了").getMsgSource());
        assertNotNull(VlinkSteps.bubble(host, chat, "我到楼下了"));
        assertNull(VlinkSteps.chatNotification(chat));
    }

    @Test
    public void aMessageElsewhereIsStoredAndNotifiedAndTheNotificationOpensItsChat() throws Exception {
        AppHost host = VlinkSteps.host();
        // fresh() keeps the unread count predictable, since the notification text counts every
        // conversation's unread messages.
        StandIn.fresh();
        MainActivity main = VlinkSteps.signInToChatTab(host);

        // Sender 900 has a conversation listed as "小慧助手", and the test waits until its row
        // previews the new text.
        StandIn.control("chat_message", "from", "900", "to", "1", "text", "快递已放到门卫室");

        assertTrue(host.runUntil(a -> VlinkSteps.conversation(a, "小慧助手") != null
                && VlinkSteps.findText(VlinkSteps.conversation(a, "小慧助手"), "快递已放到门卫室") != null, 5000));
        Notification notification = VlinkSteps.chatNotification(main);
        assertNotNull(notification);
        assertEquals("the unread messages of all conversations", "您有4条未读消息", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // Sending the content intent stands in for tapping the notification.
        notification.contentIntent.send();
        assertTrue("a chat opens", host.runUntil(a -> !openChats().isEmpty(), 5000));
        ChatActivity chat = openChats().get(0);
        // The chat's title names the conversation, which shows that the notification opened the
        // sender's chat.
        assertEquals("与[小慧助手]聊天中", String.valueOf(((TextView) chat.findViewById(R.id.title)).getText()));
        // The extra 1000 ms lets the chat load its stored history before the message and the
        // cleared notification are checked.
        host.run(1000);
        assertNotNull("the message was stored", VlinkSteps.message(chat, "快递已放到门卫室"));
        assertNull("opening the chat clears its notification", VlinkSteps.chatNotification(main));
    }
}
