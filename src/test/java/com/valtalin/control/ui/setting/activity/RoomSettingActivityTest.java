package com.valtalin.control.ui.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.main.activity.MainActivity;
import com.telvorix.main.activity.SettingActivity;
import com.telvorix.smartcontrols.SceneSteps;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The room settings (房间设置) and the room picture screen, from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class RoomSettingActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void end() {
        SceneSteps.end(host);
    }

    private RoomSettingActivity openRoomSettings(SettingActivity settings) {
        settings.findViewById(R.id.room_settings).performClick();
        assertTrue(host.runUntilShown(RoomSettingActivity.class, 5000));
        // Lets the list lay out its rows before rooms reads them.
        host.run(300);
        return (RoomSettingActivity) host.current();
    }

    private static List<String> rooms(RoomSettingActivity screen) {
        ListView list = screen.findViewById(android.R.id.list);
        List<String> rooms = new ArrayList<>();
        // getChildCount covers only laid-out rows, so the four rooms must all fit on screen for
        // the lists below to be complete.
        for (int i = 0; i < list.getChildCount(); i++) {
            // The row's second text is appended to its name, so the hidden bathroom reads 卫生间已隐藏.
            String hidden = ((TextView) list.getChildAt(i).findViewById(R.id.textView1)).getText().toString();
            rooms.add(((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText() + hidden);
        }
        return rooms;
    }

    private void menu(RoomSettingActivity screen, int row, String entry) {
        ListView list = screen.findViewById(android.R.id.list);
        // The row is used as child index and list position alike, which holds only while position
        // 0 is the first visible row.
        list.performItemClick(list.getChildAt(row), row, row);
        host.run(300);
        SceneSteps.pick(host, entry);
    }

    /** A picture in the phone's gallery, as the gallery hands it back (a file). */
    private Uri galleryPicture() throws Exception {
        File file = new File(host.application().getExternalFilesDir(null), "living_new.png");
        // The 8-pixel width is how the last check recognises this picture on the home tab.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3070C0);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file URI, which is the form the picture result carries here and the form pic_url must
        // hold after saving.
        return Uri.fromFile(file);
    }

    @Test
    public void theOwnerReordersRenamesHidesAndPicturesRoomsAndTheHomeTabFollows() throws Exception {
        MainActivity main = SceneSteps.signIn(host);
        RoomSettingActivity screen = openRoomSettings(SceneSteps.openSettings(host, main));
        assertEquals("[客厅, 主卧, 厨房, 卫生间]", rooms(screen).toString());

        // Dragging row 0 to row 2 moves the living room to third place and shifts 主卧 and 厨房 up
        // one.
        SceneSteps.drag(host, screen.findViewById(android.R.id.list), 0, 2);
        assertEquals("[主卧, 厨房, 客厅, 卫生间]", rooms(screen).toString());
        // After the drag, row 0 is 主卧; it is renamed 大卧室.
        menu(screen, 0, "设置昵称");
        SceneSteps.type("大卧室");
        SceneSteps.button(host, "保存");
        menu(screen, 3, "是否可见");
        assertEquals("卫生间已隐藏", rooms(screen).get(3));

        // Row 2 is the living room after the drag.
        menu(screen, 2, "设置房间图片");
        assertTrue(host.runUntilShown(RoomSettingForImageActivity.class, 3000));
        Activity picture = host.current();
        picture.findViewById(R.id.button1).performClick();
        host.run(300);
        Uri picked = galleryPicture();
        // Hands the screen the picker's result as if a GET_CONTENT request for images, started by
        // button1, came back with the file's URI.
        shadowOf(picture).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Activity.RESULT_OK,
                new Intent().setData(picked));
        picture.findViewById(R.id.save).performClick();
        assertTrue(host.runUntilShown(RoomSettingActivity.class, 3000));

        screen.findViewById(R.id.text_save).performClick();
        assertTrue(SceneSteps.shows(host, "操作保存成功", 3000));
        assertTrue("the room settings close once saved", host.runUntilShown(SettingActivity.class, 3000));
        // The saved array follows the new order: index 2 is the living room, and index 3 is the
        // hidden bathroom with order_index -1.
        JSONArray saved = SceneSteps.roomSettings().getJSONArray("room_custome_info");
        assertEquals(4, saved.length());
        JSONObject living = saved.getJSONObject(2);
        assertEquals("livingroom", living.getString("room_type"));
        assertEquals(picked.toString(), living.getString("pic_url"));
        assertEquals(-1, saved.getJSONObject(3).getInt("order_index"));

        host.current().finish();
        assertTrue(host.runUntilShown(MainActivity.class, 3000));
        android.view.ViewGroup roomButtons = main.findViewById(R.id.ll_content2);
        assertTrue(host.runUntil(a -> SceneSteps.texts(roomButtons).contains("大卧室"), 3000));
        // The buttons follow the new order and the new name and leave out the hidden bathroom.
        assertEquals("the home tab's rooms: in the new order, renamed, the hidden one left out", "大卧室 厨房 客厅",
                SceneSteps.texts(roomButtons).trim());
        android.view.View livingButton = SceneSteps.find(roomButtons, v -> v instanceof TextView
                && "客厅".contentEquals(((TextView) v).getText()));
        // The label itself is not the click target, so the loop climbs to the nearest clickable
        // parent.
        while (!livingButton.isClickable()) {
            livingButton = (android.view.View) livingButton.getParent();
        }
        livingButton.performClick();
        // The living room's page header must show a bitmap 8 pixels wide, the one galleryPicture
        // wrote.
        assertTrue("the living room's page shows the new picture", host.runUntil(a -> SceneSteps.find(
                main.findViewById(R.id.main_content), v -> v.getId() == R.id.ui_head_view
                        && ((android.widget.ImageView) v).getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                        && ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) v).getDrawable())
                                .getBitmap().getWidth() == 8) != null, 5000));
    }

    @Test
    public void aSaveThatDoesNotReachTheServerLeavesTheScreenOpenWithTheFailureNotice() {
        RoomSettingActivity screen = openRoomSettings(SceneSteps.openSettings(host, SceneSteps.signIn(host)));
        menu(screen, 0, "设置昵称");
        SceneSteps.type("起居室");
        SceneSteps.button(host, "保存");
        StandIn.stop();
        screen.findViewById(R.id.text_save).performClick();
        // Up to 10 seconds, since the failed save can take longer to be reported.
        assertTrue(SceneSteps.shows(host, "操作保存失败", 10000));
        host.run(1000);
        // Unlike a successful save, which returns to the settings screen, this one leaves the room
        // settings open.
        assertEquals(RoomSettingActivity.class, host.current().getClass());
        // The unsaved rename stays in the list.
        assertEquals("起居室", rooms(screen).get(0));
    }
}
