package com.valtalin.surveillance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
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
        assertTrue("the alarms loaded", host.runUntil(a -> screen.alarmAdapter.getCount() == 4, 5000));
        return screen;
    }

    @Test
    public void showsTheCamerasThenTheAlarmsAndHistoryNewestFirst() {
        SurveillanceActivity screen = open(host);
        String cameras = Steps.texts(screen.listView);
        assertTrue(cameras, cameras.contains("单元门口") && cameras.contains("地下车库") && cameras.contains("电梯厅")
                && cameras.contains("客厅摄像机"));
        long last = Long.MAX_VALUE;
        StringBuilder kinds = new StringBuilder();
        for (int i = 0; i < screen.alarmAdapter.getCount(); i++) {
            AbstractBaseModel item = (AbstractBaseModel) screen.alarmAdapter.getItem(i);
            assertTrue("newest first", item.getTime() <= last);
            last = item.getTime();
            kinds.append(item.getType() == AbstractBaseModel.TYPE_HISTORY ? 'H' : 'A');
        }
        assertEquals("AAHH", kinds.toString());
        String rows = Steps.texts(screen.alarmAdapter.getView(0, null, screen.listView))
                + Steps.texts(screen.alarmAdapter.getView(2, null, screen.listView));
        assertTrue(rows, rows.contains("图片 1张  录像 8秒") && rows.contains("演示用户 启用了入户视频"));
    }

    @Test
    public void showsAMonitorsLiveFrames() {
        SurveillanceActivity screen = open(host);
        SurfaceView surface = screen.findViewById(R.id.realTimeSurfaceView1);
        SystemSurfaceView.Holder holder = (SystemSurfaceView.Holder) ((SystemSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder();
        assertTrue("the first monitor's frames drawn", host.runUntil(a -> holder.bitmapsDrawn > 5, 10000));
    }
}
