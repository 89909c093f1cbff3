/*
 * Robolectric tests of MyCardInfoActivity, driven through SettingSteps as user demo02.
 * openNickname signs in, opens my card and goes to UpdateUserNickNameActivity. save types a
 * nickname and a password and presses 保存. The tests check three results after an edit: the card's
 * field, the side menu opened from the stored MainActivity, and entries in StandIn.log().
 * background reads the colour of the notice showing a text by walking up its parents. rowLabel
 * lays the avatar list out and reads one row's marker.
 */
package com.valtalin.ui.userinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.main.Steps;
import com.telvorix.main.activity.MainActivity;
import com.telvorix.main.activity.SettingSteps;
import de.keyboardsurfer.android.widget.crouton.Style;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: my card (MyCardInfoActivity): the nickname (with the password check) and the avatar; the side menu follows. */
@RunWith(RobolectricTestRunner.class)
public class MyCardInfoActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void end() {
        Steps.end(host);
    }

    /**
     * Set by openNickname or by the avatar test. Stays null until one of them runs, and
     * openSideMenu needs it.
     */
    private MainActivity main;

    private void openNickname() {
        main = SettingSteps.signIn(host, "demo02", "secret2");
        SettingSteps.openMyCard(host, main);
        assertTrue(SettingSteps.shows(host, "家人"));
        SettingSteps.tap(host, "昵称");
        assertTrue(host.runUntilShown(UpdateUserNickNameActivity.class, 3000));
        // Lets the host run 300 ms more after the screen shows, before anything is typed.
        host.run(300);
    }

    private void save(String nickname, String password) {
        SettingSteps.type(host, R.id.user_nickname, nickname);
        SettingSteps.type(host, R.id.is_ok_password, password);
        SettingSteps.press(host, "保存");
    }

    @Test
    public void theNicknameChangesOnTheCardAndInTheSideMenu() {
        try {
            StandIn.start();
            openNickname();
            save("新昵称", "secret2");
            // With a valid nickname and password, 保存 first brings up this confirm dialog, and only
            // 确定 sends the change.
            assertTrue(SettingSteps.shows(host, "您确定修改用户信息吗？"));
            SettingSteps.press(host, "确定");
            assertTrue(SettingSteps.waitFor(host, "修改成功", 10000));
            // Finishing the nickname screen brings MyCardInfoActivity back. Its user_alias_info
            // must then read the new name.
            host.current().finish();
            assertTrue(host.runUntilShown(MyCardInfoActivity.class, 3000));
            assertEquals("新昵称", ((TextView) host.current().findViewById(R.id.user_alias_info)).getText().toString());
            host.current().finish();
            assertTrue(host.runUntilShown(MainActivity.class, 3000));
            SettingSteps.openSideMenu(host, main);
            assertTrue("the side menu shows the new name", SettingSteps.shows(host, "新昵称"));
            assertTrue(StandIn.log().contains("USER UPDATED demo02"));
        } finally {
            // Runs even when an assert fails.
            StandIn.fresh();
        }
    }

    @Test
    public void aWrongPasswordOrAShortNicknameKeepsTheName() {
        StandIn.start();
        openNickname();
        // "12345" has five characters, so the password length check fires before any confirm
        // dialog.
        save("新昵称", "12345");
        assertTrue(SettingSteps.waitFor(host, "密码至少6个字符,请检查输入:)", 2000));
        assertEquals("a notice in the confirm colour", Style.holoGreenLight, background("密码至少6个字符,请检查输入:)"));
        // A one-character nickname is under the two-character minimum.
        save("新", "secret2");
        assertTrue(SettingSteps.waitFor(host, "昵称不能小于2位", 2000));
        // Counts update_user calls before the wrong-password attempt. The last assert requires the
        // count to be unchanged, so a rejected password must not reach the update.
        int updates = SettingSteps.logCount("/api/users/update_user");
        save("新昵称", "wrongsecret");
        // Both local checks pass here, so the confirm dialog appears. The password is then refused
        // with 验证密码失败.
        SettingSteps.press(host, "确定");
        assertTrue(SettingSteps.waitFor(host, "验证密码失败", 10000));
        assertEquals("an error in the alert colour", Style.holoRedLight, background("验证密码失败"));
        assertEquals(updates, SettingSteps.logCount("/api/users/update_user"));
    }

    @Test
    public void anAvatarIsChosenFromTheServersList() {
        try {
            main = SettingSteps.signIn(host, "demo02", "secret2");
            SettingSteps.openMyCard(host, main);
            SettingSteps.tap(host, "头像");
            assertTrue(host.runUntilShown(UpdateUserHeadActivity.class, 3000));
            ListView list = host.current().findViewById(R.id.head_list_view);
            // Waits for at least three rows, so positions 1 and 2 both exist.
            assertTrue("the stand-in's avatars", host.runUntil(a -> list.getAdapter() != null && list.getAdapter().getCount() > 2, 10000));
            host.run(300);
            assertEquals("the current one is marked", "当前", rowLabel(list, 1));
            // Picks position 2, the third row. getChildAt(2) matches that position only while the
            // first visible position is 0.
            list.performItemClick(list.getChildAt(2), 2, 2);
            host.run(200);
            assertTrue(SettingSteps.shows(host, "您确定修改头像吗？"));
            SettingSteps.press(host, "确定");
            assertTrue(SettingSteps.waitFor(host, "头像修改成功", 10000));
            host.run(300);
            // After the change the marker has moved: row 2 now reads 当前 and row 1 is empty.
            assertEquals("当前", rowLabel(list, 2));
            assertEquals("", rowLabel(list, 1));
            assertTrue(StandIn.log().contains("USER UPDATED demo02"));
        } finally {
            // This test does not call StandIn.start() itself, but still resets with fresh() on the
            // way out.
            StandIn.fresh();
        }
    }

    /** The colour of the notice that shows this text: that of the frame around it. */
    private int background(String text) {
        // Finds the view showing the text anywhere under the current activity's decor view.
        View v = Steps.find(host.current().getWindow().getDecorView(), text);
        // Climbs from the text view through its parents and stops when a parent is not a View. The
        // first ColorDrawable background found wins.
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getBackground() instanceof ColorDrawable) {
                return ((ColorDrawable) v.getBackground()).getColor();
            }
        }
        // 0 when the text is not found, or when no view in the chain has a plain colour
        // background.
        return 0;
    }

    private static String rowLabel(ListView list, int position) {
        // A measure with zero specs followed by a layout of 480 by 2000 makes the list create its
        // row views before getChildAt is used.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // Turns the list position into a child index. For example, position 2 with first visible
        // position 0 gives child 2.
        return ((TextView) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.is_cur_head)).getText().toString();
    }
}
