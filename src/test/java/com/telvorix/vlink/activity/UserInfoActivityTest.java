package com.telvorix.vlink.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.base.widget.SwitchView;
import com.telvorix.main.activity.MainActivity;
import com.telvorix.vlink.VlinkSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: a contact's profile (UserInfoActivity): muting him; and a picture he sent opening full size. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Test
    public void aMutedContactsMessagesComeWithoutANotification() {
        AppHost host = VlinkSteps.host();
        StandIn.start();
        MainActivity main = VlinkSteps.signInToChatTab(host);
        Activity chat = VlinkSteps.openConversation(host, "QQ用户");

        // The title button opens the profile, which names the contact. Its notify switch starts on
        // and is off once it has been tapped and the change has had 1000 ms to apply.
        chat.findViewById(R.id.btn_right).performClick();
        assertTrue(host.runUntilShown(UserInfoActivity.class, 3000));
        Activity profile = host.current();
        assertEquals("QQ用户", String.valueOf(((TextView) profile.findViewById(R.id.textView1)).getText()));
        SwitchView notify = profile.findViewById(R.id.switchView1);
        assertTrue(notify.isChecked());
        notify.performClick();
        host.run(1000);
        assertFalse(notify.isChecked());

        // Leaving the chat for the main screen matters: a message to the open chat raises no
        // notification in any case, so the mute check would prove nothing there.
        profile.findViewById(R.id.go_talk).performClick();
        assertTrue(host.runUntilShown(ChatActivity.class, 3000));
        chat.findViewById(R.id.btn_left).performClick();
        assertTrue(host.runUntilShown(MainActivity.class, 3000));

        StandIn.control("chat_message", "from", "3", "to", "1", "text", "静音后的消息");
        assertTrue("stored and listed", host.runUntil(a -> VlinkSteps.conversation(a, "QQ用户") != null
                && VlinkSteps.findText(VlinkSteps.conversation(a, "QQ用户"), "静音后的消息") != null, 5000));
        // The wait of 500 ms after the row shows the message lets a notification raised just after
        // listing still be caught.
        host.run(500);
        assertNull(VlinkSteps.chatNotification(main));
    }

    @Test
    public void aPictureInTheChatOpensFullSize() {
        AppHost host = VlinkSteps.host();
        StandIn.start();
        VlinkSteps.signInToChatTab(host);
        Activity chat = VlinkSteps.openConversation(host, "QQ用户");

        StandIn.control("chat_message", "from", "3", "to", "1", "type", "2", "text", "48*48",
                "url", "/download/public/avatars/group.png");
        assertTrue(host.runUntil(a -> VlinkSteps.message(a, "48*48") != null, 5000));
        // Scrolling the bubble into view is needed because the view search skips views that are
        // not visible.
        VlinkSteps.bubble(host, chat, "48*48");
        ImageView picture = null;
        // The loop keeps the last matching ImageView in drawing order, so if several pictures are
        // shown, the latest one is tapped.
        for (ImageView shown : VlinkSteps.all(VlinkSteps.messageList(chat), ImageView.class, v -> v.getId() == R.id.msg_iv)) {
            picture = shown;
        }
        assertNotNull("the picture is shown in the chat", picture);
        ((android.view.View) picture.getParent()).performClick();

        assertTrue(host.runUntilShown(BigPictureActivity.class, 3000));
        Activity big = host.current();
        assertEquals("https://localhost:" + StandIn.port() + "/download/public/avatars/group.png",
                big.getIntent().getExtras().getString("BIG_PICTURE_URL"));
        ImageView full = big.findViewById(R.id.zoomImg);
        // The picture loads after the screen opens, so the test waits for the drawable rather than
        // checking at once.
        assertTrue("the picture is loaded", host.runUntil(a -> full.getDrawable() != null, 5000));
    }
}
