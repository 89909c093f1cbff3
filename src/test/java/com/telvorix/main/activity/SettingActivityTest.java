/*
 * Checks the settings screen from the side menu through its entries: switches that persist when
 * the screen reopens, restoring scenes only for the owner, clearing the cache, the agreement,
 * feedback and room screens, QR and SMS sharing, and the version check with its download. Each
 * test signs in through SettingSteps, which drives taps by the text shown and polls the app
 * through AppHost until a screen or text appears. Some tests set the StandIn's reported version
 * through StandIn.control, and some count StandIn log lines before and after an action, because
 * that log only grows.
 */
package com.telvorix.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.app.setting.SubscripSettingActivity;
import com.telvorix.base.widget.SwitchView;
import com.telvorix.main.Steps;
import com.valtalin.control.ui.setting.activity.RoomSettingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

/** Jobs: the settings screen (SettingActivity) and its entries, and the version check. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * JUnit builds a new test object for each test, so each test gets its own host.
     */
    private final AppHost host = new AppHost();

    @After
    public void end() {
        // Runs after every test, pass or fail, with that test's host.
        Steps.end(host);
    }

    /**
     * Reads the switch of this id on whichever screen is in front, so it must be a SwitchView
     * there.
     */
    private boolean checked(int id) {
        return ((SwitchView) host.current().findViewById(id)).isChecked();
    }

    @Test
    public void theNotificationSwitchIsKept() {
        SettingActivity settings = SettingSteps.openSettings(host);
        assertTrue("notifications start on", checked(R.id.switchView1));
        settings.findViewById(R.id.switchView1).performClick();
        // Gives the app 700 ms to act on the click before the screen is finished.
        host.run(700);
        settings.finish();
        host.run(300);
        // Reopens from the main screen still in front; openSettings(host) would sign in again and
        // reset the app's static state.
        SettingSteps.openSettings(host, (MainActivity) host.current());
        assertFalse("off when the screen opens again", checked(R.id.switchView1));
    }

    @Test
    public void theSubscriptionScreenKeepsItsTwoSwitches() {
        SettingSteps.openSettings(host);
        // The row shows "报警订阅设置"; tap climbs to the nearest clickable parent of that text.
        SettingSteps.tap(host, "报警订阅设置");
        assertTrue(host.runUntilShown(SubscripSettingActivity.class, 3000));
        host.run(700);
        assertTrue(SettingSteps.shows(host, "安防报警通知"));
        assertTrue(SettingSteps.shows(host, "视频监控通知"));
        assertTrue(checked(R.id.security_switch) && checked(R.id.surveillance_switch));
        SettingSteps.tap(host, "安防报警通知");
        host.run(700);
        // Finishing the subscription screen returns to settings, where the same row opens it
        // again.
        host.current().finish();
        host.run(300);
        SettingSteps.tap(host, "报警订阅设置");
        assertTrue(host.runUntilShown(SubscripSettingActivity.class, 3000));
        host.run(700);
        assertFalse("security notifications stay off", checked(R.id.security_switch));
        assertTrue("surveillance notifications stay on", checked(R.id.surveillance_switch));
    }

    @Test
    public void theOwnerRestoresTheFactoryScenes() {
        SettingSteps.openSettingsWhenLinked(host);
        // The StandIn log is cumulative, so only lines added after this count are credited to the
        // press.
        int restores = SettingSteps.logCount("REQ_UDM_PROFILE");
        // press, not tap, so the test starts watching at once for a notice that may show only
        // briefly.
        SettingSteps.press(host, "恢复出厂设置");
        assertTrue("the house's scenes restored", SettingSteps.waitFor(host, "恢复出厂设置成功", 15000));
        assertTrue(SettingSteps.logCount("REQ_UDM_PROFILE") > restores);
    }

    @Test
    public void aMemberWhoIsNotTheOwnerCannotRestore() {
        StandIn.start();
        int occupants = SettingSteps.logCount("/api/dwellings/get_occupants");
        // This QQ account signs in as a member who does not own the house.
        MainActivity main = SettingSteps.signInWithQq(host, "QQOPENID0000000000000000000003", "qqdemo");
        SettingSteps.waitForTheFamilyList(host, occupants);
        SettingSteps.openSettings(host, main);
        int restores = SettingSteps.logCount("REQ_UDM_PROFILE");
        SettingSteps.press(host, "恢复出厂设置");
        // The member sees this string's message instead, and the log count must stay at its
        // earlier value.
        assertTrue(SettingSteps.waitFor(host, host.current().getString(R.string.defined_scene_mode_activity_msg), 10000));
        assertEquals(restores, SettingSteps.logCount("REQ_UDM_PROFILE"));
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws IOException {
        SettingActivity settings = SettingSteps.openSettings(host);
        // Writes 4096 zero bytes into the app's cache folder.
        try (FileOutputStream out = new FileOutputStream(new File(settings.getCacheDir(), "some.cache"))) {
            out.write(new byte[4096]);
        }
        settings.finish();
        host.run(300);
        // The file was written after the screen opened, so the screen is opened again before its
        // cache entry is read.
        SettingSteps.openSettings(host, (MainActivity) host.current());
        assertTrue(SettingSteps.shows(host, "清理缓存("));
        SettingSteps.tap(host, "清理缓存(");
        assertTrue(SettingSteps.shows(host, "无缓存"));
        // The first screen's cache folder is the app's, so it names the same file.
        assertFalse(new File(settings.getCacheDir(), "some.cache").exists());
    }

    @Test
    public void theAgreementOpensInItsPage() {
        SettingSteps.openSettings(host);
        SettingSteps.tap(host, "用户协议");
        assertTrue(host.runUntilShown(ClauseActivity.class, 3000));
        assertTrue(SettingSteps.shows(host, "用户协议"));
    }

    @Test
    public void feedbackOpensTheChatWithTheHelperContact() {
        SettingSteps.openSettingsWhenLinked(host);
        SettingSteps.tap(host, "意见反馈");
        assertTrue(host.runUntilShown(com.telvorix.vlink.activity.ChatActivity.class, 3000));
        host.run(500);
        assertTrue(SettingSteps.shows(host, "小慧助手"));
    }

    @Test
    public void roomSettingsOpenTheRoomScreen() {
        SettingSteps.openSettings(host);
        SettingSteps.tap(host, "房间设置");
        assertTrue(host.runUntilShown(RoomSettingActivity.class, 3000));
    }

    @Test
    public void sharingShowsTheQrCodeAndWritesAnSms() {
        SettingActivity settings = SettingSteps.openSettings(host);
        SettingSteps.tap(host, "二维码分享");
        Dialog qr = SettingSteps.dialog();
        assertNotNull("the QR code dialog", qr);
        ImageView image = (ImageView) ((ViewGroup) qr.findViewById(android.R.id.content)).getChildAt(0);
        // The dialog's only child is the QR image, expected as a 600-pixel-wide bitmap.
        assertEquals(600, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        qr.dismiss();
        host.run(100);

        settings.findViewById(R.id.msg_share).performClick();
        // Robolectric records the started intent instead of opening an SMS app.
        Intent sms = shadowOf(settings).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertTrue(sms.getStringExtra("sms_body").contains("http://download.example"));
    }

    @Test
    public void fiveTapsShowTheTeleportStatus() {
        SettingSteps.openSettings(host);
        // Four taps on "关于" must not yet show the status; the fifth does.
        for (int i = 0; i < 4; i++) {
            SettingSteps.tap(host, "关于");
        }
        assertFalse(SettingSteps.shows(host, "连接状态"));
        SettingSteps.tap(host, "关于");
        assertTrue(SettingSteps.waitFor(host, "连接状态", 2000));
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws IOException {
        SettingActivity settings = SettingSteps.openSettings(host);
        // Makes the StandIn report 2.4, newer than the app's 2.3.
        StandIn.control("app_version", "version", "2.4");
        SettingSteps.tap(host, "版本更新");
        assertTrue("the update offer", SettingSteps.waitFor(host, "检测到新版本(2.4)", 10000));
        assertTrue(SettingSteps.shows(host, "当前版本:2.3(最新版本2.4)"));
        SettingSteps.tap(host, "马上更新");
        DownloadManager dm = (DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(dm);
        // Exactly one download is enqueued.
        assertEquals(1, shadow.getRequestCount());
        DownloadManager.Request enqueued = null;
        // The download id is not known, so ids 0 to 4 are tried until one returns the request.
        for (long id = 0; enqueued == null && id < 5; id++) {
            enqueued = shadow.getRequest(id);
        }
        ShadowDownloadManager.ShadowRequest request = shadowOf(enqueued);
        assertEquals("https://localhost:" + StandIn.port() + "/download/app/MainBaseLine.apk", request.getUri().toString());
        assertTrue(request.getDestination().getPath().endsWith("MainBaseLine.apk"));
        // what the system's download manager then fetches: the package of version 2.4
        try (ZipInputStream zip = new ZipInputStream(new URL(request.getUri().toString()).openStream())) {
            assertEquals("assets/version.txt", zip.getNextEntry().getName());
            assertEquals("2.4", new String(zip.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void theSameVersionIsNotOffered() {
        SettingActivity settings = SettingSteps.openSettings(host);
        StandIn.control("app_version", "version", "2.3");
        SettingSteps.tap(host, "版本更新");
        // The check's dialog has to close, within 10 s, before the screen is read.
        host.runUntil(a -> SettingSteps.dialog() == null, 10000);
        host.run(500);
        assertFalse(SettingSteps.shows(host, "检测到新版本"));
        // With equal versions the line shows only the current version.
        assertTrue(SettingSteps.shows(host, "当前版本:2.3"));
        assertFalse(SettingSteps.shows(host, "最新版本"));
        // Sets the reported version back to 2.4 after the check.
        StandIn.control("app_version", "version", "2.4");
    }
}
