package com.telvorix.vlink.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.PopupWindow;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.vlink.Microphone;
import com.telvorix.vlink.VlinkSteps;
import com.telvorix.vlink.bean.TempDetailsMessageBean;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: a chat with a contact (ChatActivity): history, older pages, sending text, voice and pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Microphone.class)
public class ChatActivityTest {

    /** The messages the stand-in keeps between the two users, oldest first. */
    private static JSONArray serverMessages(int user) throws Exception {
        // The control reply is parsed as a JSON object and its "messages" array is returned; user
        // 3 is the thread with the "QQ用户" contact that these tests open.
        return new JSONObject(StandIn.control("chat_messages", "user", String.valueOf(user))).getJSONArray("messages");
    }

    /**
     * The last element is the message the app sent most recently.
     */
    private static JSONObject lastServerMessage(int user) throws Exception {
        JSONArray all = serverMessages(user);
        // The array must not be empty: with no messages the index is -1, and getJSONObject throws.
        return all.getJSONObject(all.length() - 1);
    }

    @Test
    public void showsTheHistoryAndOlderPagesWhenPulled() {
        AppHost host = VlinkSteps.host();
        StandIn.fresh();
        VlinkSteps.signInToChatTab(host);
        Activity chat = VlinkSteps.openConversation(host, "QQ用户");
        // the unread messages bring the newest page of 20 (messages 21 to 25 of 25)
        assertEquals("堵车了，晚点到", VlinkSteps.messages(chat).get(0).getMsgEntity());
        assertEquals(5, VlinkSteps.messages(chat).size());
        assertTrue(VlinkSteps.shows(chat, "帮我带一下钥匙"));

        // After the pull, the older page must arrive and bring the list to all 25 messages, with
        // the oldest one now first.
        VlinkSteps.pullDown(host, chat);
        assertTrue("the older page", host.runUntil(a -> VlinkSteps.messages(a).size() == 25, 5000));
        assertEquals("晚上几点回来？", VlinkSteps.messages(chat).get(0).getMsgEntity());
        TempDetailsMessageBean mine = VlinkSteps.message(chat, "七点左右");
        // A source of 0 marks a message written by the signed-in user, even though it comes from
        // the server's history.
        assertEquals("the user's own message is shown as sent by him", 0, mine.getMsgSource());

        // The request count is taken before the second pull. A pull once the first message is
        // loaded must send no further get_messages request and must leave the 25 messages as they
        // were.
        int asked = pagesAsked();
        VlinkSteps.pullDown(host, chat);
        host.run(1500);
        assertEquals("nothing before the first page is asked for", asked, pagesAsked());
        assertEquals(25, VlinkSteps.messages(chat).size());
    }

    @Test
    public void sendsTextVoiceAndPicture() throws Exception {
        AppHost host = VlinkSteps.host();
        StandIn.fresh();
        VlinkSteps.signInToChatTab(host);
        Activity chat = VlinkSteps.openConversation(host, "QQ用户");

        VlinkSteps.sendText(host, chat, "今晚我做饭");
        // The test waits for the bean to reach state 5 and then checks that the bubble's status
        // line ends in "发送成功".
        assertTrue(host.runUntil(a -> VlinkSteps.message(a, "今晚我做饭") != null && VlinkSteps.message(a, "今晚我做饭").getMsgState() == 5, 5000));
        assertTrue(VlinkSteps.bubbleStatus(host, chat, "今晚我做饭").endsWith("发送成功"));
        // The server keeps the text with from_id 1 (the signed-in user) and type 0, and wraps the
        // text in a JSON body under "substance".
        JSONObject text = lastServerMessage(3);
        assertEquals(1, text.getInt("from_id"));
        assertEquals(0, text.getInt("type"));
        assertEquals("{\"substance\":\"今晚我做饭\"}", text.getString("body"));

        VlinkSteps.recordVoice(host, chat, 2300, false);
        assertTrue("the voice clip is sent", host.runUntil(a -> VlinkSteps.messages(a).stream()
                .anyMatch(m -> m.getMsgType() == 1 && m.getMsgState() == 5), 8000));
        JSONObject voice = lastServerMessage(3);
        assertEquals(1, voice.getInt("type"));
        assertEquals("{\"substance\":\"2\\\"语音\"}", voice.getString("body"));
        assertTrue(StandIn.control("transfers").contains("record_"));

        // The send button opens a popup of picture sources here, and "pick photo" starts a
        // GET_CONTENT activity for a result.
        chat.findViewById(R.id.formclient_btsend).performClick();
        PopupWindow choice = shadowOf(chat.getApplication()).getLatestPopupWindow();
        choice.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        host.run(200);
        Intent gallery = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The test answers the gallery request itself: it copies a sample PNG into the cache
        // directory and returns that file's Uri as the result.
        File picture = new File(chat.getCacheDir(), "photo.png");
        Files.copy(new File("stubs/data/public/avatars/group.png").toPath(), picture.toPath());
        shadowOf(chat).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue("the picture is sent", host.runUntil(a -> VlinkSteps.messages(a).stream()
                .anyMatch(m -> m.getMsgType() == 2 && m.getMsgState() == 5), 8000));
        // The server stores the picture as type 2 with the body "48*48". The last bean in the list
        // must carry the same url the server recorded.
        JSONObject image = lastServerMessage(3);
        assertEquals(2, image.getInt("type"));
        assertEquals("{\"substance\":\"48*48\"}", image.getString("body"));
        TempDetailsMessageBean shown = VlinkSteps.messages(chat).get(VlinkSteps.messages(chat).size() - 1);
        assertEquals(image.getString("url"), shown.getMsgUrl());
    }

    @Test
    public void aGroupConversationShowsTheGroupsMessagesUnderItsName() {
        AppHost host = VlinkSteps.host();
        StandIn.fresh();
        VlinkSteps.signInToChatTab(host);
        // User 4 posts to group 7001, and the test waits until the conversation row "我的家庭群"
        // previews that text before opening it.
        StandIn.control("chat_message", "from", "4", "group", "7001", "text", "今晚聚餐");
        assertTrue(host.runUntil(a -> VlinkSteps.findText(VlinkSteps.conversation(a, "我的家庭群"), "今晚聚餐") != null, 5000));

        Activity chat = VlinkSteps.openConversation(host, "我的家庭群");

        // The chat holds the group's earlier message and then the new one, in that order. The new
        // one is received (source 1) and named after the group, not after its sender.
        assertEquals(Arrays.asList("大家好，我是体验用户。", "今晚聚餐"),
                Arrays.asList(VlinkSteps.messages(chat).stream().map(TempDetailsMessageBean::getMsgEntity).toArray()));
        TempDetailsMessageBean received = VlinkSteps.message(chat, "今晚聚餐");
        assertEquals(1, received.getMsgSource());
        assertEquals("我的家庭群", received.getChatObjectName());
    }

    @Test
    public void aClipShorterThanTwoSecondsOrDraggedAwayIsNotSent() throws Exception {
        AppHost host = VlinkSteps.host();
        StandIn.fresh();
        VlinkSteps.signInToChatTab(host);
        Activity chat = VlinkSteps.openConversation(host, "QQ用户");
        // The server's count is taken first, so the final check only needs the count to be
        // unchanged.
        int before = serverMessages(3).length();

        // The first clip is too short at 800 ms. The second is long enough but is dragged up
        // before release, which cancels it.
        VlinkSteps.recordVoice(host, chat, 800, false);
        VlinkSteps.recordVoice(host, chat, 2300, true);
        // The extra 1500 ms gives any late upload time to reach the server before the count is
        // compared.
        host.run(1500);

        assertEquals(before, serverMessages(3).length());
        assertFalse(VlinkSteps.messages(chat).stream().anyMatch(m -> m.getMsgType() == 1));
    }

    @Test
    public void aFailedMessageCanBeDeletedOrSentAgain() throws Exception {
        AppHost host = VlinkSteps.host();
        StandIn.fresh();
        VlinkSteps.signInToChatTab(host);
        Activity chat = VlinkSteps.openConversation(host, "QQ用户");
        // With demo01's session expired, both texts fail. The test waits for the second one, sent
        // last, to reach state 4 and show "发送失败".
        StandIn.control("expire_session", "user", "demo01");

        VlinkSteps.sendText(host, chat, "先别发这条");
        VlinkSteps.sendText(host, chat, "这条要重发");
        assertTrue(host.runUntil(a -> VlinkSteps.message(a, "这条要重发") != null
                && VlinkSteps.message(a, "这条要重发").getMsgState() == 4, 5000));
        assertTrue(VlinkSteps.bubbleStatus(host, chat, "这条要重发").endsWith("发送失败"));
        // A failed message of one's own offers copy, resend and delete. Deleting it removes it
        // from the chat, and it never reaches the server.
        assertEquals(Arrays.asList("复制", "重新发送", "删除"), VlinkSteps.longPressMenu(host, VlinkSteps.bubble(host, chat, "先别发这条")));
        VlinkSteps.chooseFromMenu(host, "删除");
        assertNull(VlinkSteps.message(chat, "先别发这条"));

        // pulling the older page renews the expired session on the way
        VlinkSteps.pullDown(host, chat);
        // More than 20 messages means the older page arrived, so the pull's request succeeded on
        // the renewed session.
        assertTrue(host.runUntil(a -> VlinkSteps.messages(a).size() > 20, 8000));
        VlinkSteps.longPressMenu(host, VlinkSteps.bubble(host, chat, "这条要重发"));
        VlinkSteps.chooseFromMenu(host, "重新发送");
        assertTrue(host.runUntil(a -> VlinkSteps.message(a, "这条要重发") != null
                && VlinkSteps.message(a, "这条要重发").getMsgState() == 5, 5000));
        // The resent text is now stored on the server, while the deleted one, which was never
        // resent, is absent.
        List<String> sent = texts(serverMessages(3));
        assertTrue(sent.contains("{\"substance\":\"这条要重发\"}"));
        assertFalse(sent.contains("{\"substance\":\"先别发这条\"}"));
    }

    @Test
    public void aTextIsCopiedFromItsMenu() {
        AppHost host = VlinkSteps.host();
        StandIn.fresh();
        VlinkSteps.signInToChatTab(host);
        Activity chat = VlinkSteps.openConversation(host, "QQ用户");

        // A message received from the contact offers only "复制". Choosing it puts the bubble's text
        // on the system clipboard as the first item of the primary clip.
        assertEquals(Arrays.asList("复制"), VlinkSteps.longPressMenu(host, VlinkSteps.bubble(host, chat, "帮我带一下钥匙")));
        VlinkSteps.chooseFromMenu(host, "复制");

        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNotNull(clipboard.getPrimaryClip());
        assertEquals("帮我带一下钥匙", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
    }

    /** How many times the app asked the stand-in for a page of history. */
    private static int pagesAsked() {
        // The brace is escaped because split takes a regex. The -1 limit keeps trailing empty
        // pieces, so the count of pieces minus one equals the count of matches even when the log
        // ends with one. For example, a log with two request lines splits into 3 pieces, which
        // gives 2.
        return StandIn.log().split("GET /api/vlink/get_messages \\{", -1).length - 1;
    }

    private static List<String> texts(JSONArray messages) throws Exception {
        // The bodies are collected in the server's order, so the resend test can check which texts
        // were stored.
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < messages.length(); i++) {
            out.add(messages.getJSONObject(i).getString("body"));
        }
        return out;
    }
}
