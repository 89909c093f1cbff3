/*
 * Drives the door-camera screen under Robolectric with the Movie and SurfaceView shadows from this
 * package. open() is static and shared with the one-camera test: it signs in, waits for the home
 * row to show two unread alarms, taps the row, and waits for the alarm adapter's four items. The
 * tests then read several things: the camera names in the list, the order and kinds of
 * alarmAdapter items, and the bitmaps counted by SystemSurfaceView's holder. They also read the
 * flipper's shown child while an alarm plays and CameraSteps' log lines for switching, deleting
 * and downloading. logMark and logSince limit each log check to what happened after the mark.
 */
package com.valtalin.surveillance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.device.manage.CameraSteps;
import com.telvorix.main.Steps;
import com.valtalin.surveillance.model.AbstractBaseModel;
import com.valtalin.surveillance.view.SurveillanceRowLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

/**
 * Jobs of the door-camera screen from its home row: camera rows, then alarms and on/off history
 * newest first; a monitor's live frames; an alarm's pictures and video; the settings popup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SystemGifMovie.class, SystemSurfaceView.class})
public class SurveillanceActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void end() {
        CameraSteps.end(host);
    }

    /** Signs in, waits for the alarms of the sign-in's sync on the home row, and opens the screen. */
    static SurveillanceActivity open(AppHost host) {
        CameraSteps.signIn(host);
        SurveillanceRowLayout row = CameraSteps.homeRow(host, SurveillanceRowLayout.class);
        TextView unread = row.findViewById(R.id.surveillance_unread_text);
        assertTrue("the unread alarms on the home row", host.runUntil(a -> "2".contentEquals(unread.getText()), 15000));
        row.performClick();
        assertTrue(host.runUntilShown(SurveillanceActivity.class, 5000));
        SurveillanceActivity screen = (SurveillanceActivity) host.current();
        // Four items: the two alarms counted on the home row plus two history entries, as the next
        // test checks.
        assertTrue("the alarms loaded", host.runUntil(a -> screen.alarmAdapter.getCount() == 4, 5000));
        return screen;
    }

    @Test
    public void showsTheCamerasThenTheAlarmsAndHistoryNewestFirst() {
        SurveillanceActivity screen = open(host);
        String cameras = Steps.texts(screen.listView);
        assertTrue(cameras, cameras.contains("单元门口") && cameras.contains("地下车库") && cameras.contains("电梯厅")
                && cameras.contains("客厅摄像机"));
        // Starting at Long.MAX_VALUE lets the first item pass; each later item must be no newer
        // than the one before it.
        long last = Long.MAX_VALUE;
        StringBuilder kinds = new StringBuilder();
        for (int i = 0; i < screen.alarmAdapter.getCount(); i++) {
            AbstractBaseModel item = (AbstractBaseModel) screen.alarmAdapter.getItem(i);
            assertTrue("newest first", item.getTime() <= last);
            last = item.getTime();
            // H stands for a history entry and A for any other type, so AAHH says both alarms come
            // before both history entries.
            kinds.append(item.getType() == AbstractBaseModel.TYPE_HISTORY ? 'H' : 'A');
        }
        assertEquals("AAHH", kinds.toString());
        // Item 0 is the newer alarm and item 2 the newer history entry. Each gets a fresh view
        // with no convertView, and their texts are joined.
        String rows = Steps.texts(screen.alarmAdapter.getView(0, null, screen.listView))
                + Steps.texts(screen.alarmAdapter.getView(2, null, screen.listView));
        assertTrue(rows, rows.contains("图片 1张  录像 8秒") && rows.contains("演示用户 启用了入户视频"));
    }

    @Test
    public void showsAMonitorsLiveFrames() {
        SurveillanceActivity screen = open(host);
        SurfaceView surface = screen.findViewById(R.id.realTimeSurfaceView1);
        // Shadow.extract gives the SystemSurfaceView behind the view, and its holder counts each
        // drawBitmap made on a locked canvas.
        SystemSurfaceView.Holder holder = (SystemSurfaceView.Holder) ((SystemSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder();
        // More than five bitmaps shows that frames keep arriving, not that a single picture was
        // drawn.
        assertTrue("the first monitor's frames drawn", host.runUntil(a -> holder.bitmapsDrawn > 5, 10000));
    }

    /** (Also after the camera rows were built again: the alarm rows still follow them.) */
    @Test
    public void showsAnAlarmsPicturesAndPlaysItsVideo() {
        // Every media source reports a 12000 ms clip, matching the 12 s clip of alarm A0001 below,
        // with a 1000 ms preparation delay.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(12000, 1000));
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) host.application()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Makes a connected Wi-Fi network the ConnectivityManager's active one. It is set before
        // open(), so it holds for everything the screen does.
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        SurveillanceActivity screen = open(host);
        // The mark is taken after open(), so logSince covers only this test's device-list fetch,
        // pictures and video.
        int mark = CameraSteps.logMark();
        // the house's cameras change meanwhile (the camera rows are built again)
        StandIn.control("publish", "payload", "{\"type\":\"CLIENT_PUBLISH\",\"msg\":{\"SubType\":\"vlinControl\","
                + "\"Type\":\"CUSTOM_DEVICE_STATUS\",\"HouseId\":\"E0001A\"}}");
        // GET_DEVICE_LIST in the log shows that the publish made the screen fetch the cameras
        // again. The 300 ms that follow let the rows be rebuilt before the alarm is chosen.
        assertTrue(host.runUntil(a -> CameraSteps.logSince(mark).contains("GET_DEVICE_LIST"), 5000));
        host.run(300);
        // the older alarm, A0001: two pictures and a clip of 12 s (the list's rows follow the 4 camera rows);
        // scrolled to, then tapped
        screen.listView.setSelection(5);
        // Positions 0 to 3 are the cameras and 4 is the newer alarm, so 5 is the older one.
        // setSelection brings it into view before selectItem taps it.
        host.run(300);
        screen.listView.selectItem(null, 5, 1);
        // The pictures, child 2, are expected first and the video, child 1, after them. The
        // pictures are therefore caught with runUntilSeen, and the download and playback then get
        // 15 s.
        assertTrue("its pictures shown", host.runUntilSeen(a -> screen.flipper.getDisplayedChild() == 2, 5000));
        assertTrue("its video downloaded and playing", host.runUntil(a -> screen.flipper.getDisplayedChild() == 1, 15000));
        String log = CameraSteps.logSince(mark);
        // The log must show one of A0001's pictures sent and its video being sent, both after the
        // mark.
        assertTrue(log, log.contains("pic A0001/1 sent") && log.contains("video A0001 sending"));
        // The clip's file path is kept in the selected bean's note, and that file must not be
        // empty.
        assertTrue("the clip kept", screen.selectedBean.getUnionModel().getNote() != null
                && new java.io.File(screen.selectedBean.getUnionModel().getNote()).length() > 0);
        // a camera chosen while the clip is still being prepared: the clip does not start behind its picture
        screen.listView.selectItem(null, 1, 1);
        // 1500 ms covers the 1000 ms preparation delay set above, so a clip that would start once
        // prepared has had time to do so.
        host.run(1500);
        assertEquals(0, screen.flipper.getDisplayedChild());
        assertFalse("the clip stopped", screen.videoView.isPlaying());
    }

    // Each call taps the title's right button once and returns the wanted view from the latest
    // popup's content.
    private android.view.View popupView(SurveillanceActivity screen, int id) {
        screen.getTitleBar().getBtn_right().performClick();
        host.run(300);
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(host.application()).getLatestPopupWindow();
        assertTrue("the settings popup", popup != null && popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void theSettingsPopupSwitchesTheAlarmsOffAndOnAndDeletesThemAll() {
        SurveillanceActivity screen = open(host);
        int mark = CameraSteps.logMark();
        popupView(screen, R.id.popup_radio_disable_surveillance).performClick();
        host.run(200);
        CameraSteps.pressInDialog("停用");
        assertTrue(Steps.shows(host, "禁用入户视频警报成功", 5000));
        // The controller's log must report the watch stop for house H0001, within 5 s of the
        // success message.
        assertTrue("switched off", host.runUntil(a -> CameraSteps.logSince(mark).contains("H0001 watch stop by 1"), 5000));

        popupView(screen, R.id.popup_radio_enable_surveillance).performClick();
        assertTrue(Steps.shows(host, "启用入户视频警报成功", 5000));
        assertTrue("switched on", host.runUntil(a -> CameraSteps.logSince(mark).contains("H0001 watch start by 1"), 5000));

        // The delete-all view is waited on until visible, not just found, since the popup may show
        // it later than its other views.
        android.view.View deleteAll = popupView(screen, R.id.popup_txt_delete_all_surveillance);
        assertTrue("offered to the house owner", host.runUntil(a -> deleteAll.getVisibility() == android.view.View.VISIBLE, 5000));
        deleteAll.performClick();
        host.run(200);
        assertTrue(CameraSteps.shows(host, "确定删除全部报警记录吗？", 2000));
        CameraSteps.tapInDialog(host, "确定");
        // Two alarms deleted at the controller, the two from the sign-in sync.
        assertTrue("deleted at the controller", host.runUntil(a -> CameraSteps.logSince(mark).contains("H0001 deleted 2 alarms"), 5000));
        // Passes only when every item left is a history entry and at least one item remains, so an
        // emptied list fails the wait.
        assertTrue("no alarm left on the screen", host.runUntil(a -> {
            for (int i = 0; i < screen.alarmAdapter.getCount(); i++) {
                if (((AbstractBaseModel) screen.alarmAdapter.getItem(i)).getType() != AbstractBaseModel.TYPE_HISTORY) {
                    return false;
                }
            }
            return screen.alarmAdapter.getCount() > 0;
        }, 10000));
    }
}
