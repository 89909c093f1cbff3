package com.telvorix.scene.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.GridView;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.main.activity.SettingActivity;
import com.telvorix.smartcontrols.SceneSteps;
import com.telvorix.smartcontrols.activity.DefinedSceneModeActivity;
import com.telvorix.smartcontrols.activity.ModuleActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Editing a scene (from the scene list, and a house scene from the settings' 情景模式设置) and
 * restoring the house's scenes to their defaults.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultSceneModeActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void end() {
        // Runs after every test, so each one starts from a new host.
        SceneSteps.end(host);
    }

    private DefaultSceneModeActivity openHouseScenes(SettingActivity settings) {
        settings.findViewById(R.id.default_scenemode_settings).performClick();
        assertTrue(host.runUntilShown(DefaultSceneModeActivity.class, 5000));
        DefaultSceneModeActivity scenes = (DefaultSceneModeActivity) host.current();
        // collective_content holds the house's scenes and definite_content the wall switch's.
        // Waiting until both have children keeps row lookups from running against empty lists.
        assertTrue("the house's scenes and the wall switch's", host.runUntil(a -> ((ViewGroup) scenes.findViewById(
                R.id.collective_content)).getChildCount() > 0 && ((ViewGroup) scenes.findViewById(R.id.definite_content))
                .getChildCount() > 0, 5000));
        return scenes;
    }

    private static String udm(String profile) throws Exception {
        // Udm holds JSON as a string, which is why callers wrap the result in a new JSONObject.
        return SceneSteps.profile(profile).getString("Udm");
    }

    @Test
    public void theOwnerEditsACustomSceneFromTheList() throws Exception {
        DefinedSceneModeActivity list = SceneSteps.openSceneList(host, SceneSteps.signIn(host));
        SceneSteps.row(list, R.id.collective_content, "观影").performClick();
        assertTrue(host.runUntilShown(ModuleActivity.class, 5000));
        ModuleActivity editor = (ModuleActivity) host.current();
        // The 观影 scene is expected to open with two detail rows.
        assertEquals(2, ((ViewGroup) editor.findViewById(R.id.details_content)).getChildCount());
        ((ViewGroup) editor.findViewById(R.id.include_content)).getChildAt(0).performClick();
        host.run(300);
        SceneSteps.type("电影之夜");
        SceneSteps.button(host, "保存");
        editor.findViewById(R.id.determine).performClick();
        assertTrue("back to the list", host.runUntilShown(DefinedSceneModeActivity.class, 5000));
        // The list has to show the new name after returning, and the controller's UDM_MOVIE
        // profile must carry it too.
        assertTrue(host.runUntil(a -> SceneSteps.rows(list, R.id.collective_content).toString().contains("电影之夜"), 3000));
        assertEquals("电影之夜", new JSONObject(udm("UDM_MOVIE")).getString("UdmName"));
    }

    @Test
    public void theOwnerEditsAHouseSceneThenRestoresTheDefaults() throws Exception {
        SettingActivity settings = SceneSteps.openSettings(host, SceneSteps.signIn(host));
        DefaultSceneModeActivity scenes = openHouseScenes(settings);
        // Scenes that have not been edited are labelled 默认 in both lists.
        assertTrue(SceneSteps.texts(SceneSteps.row(scenes, R.id.definite_content, "床头开关")).contains("默认"));
        assertTrue(SceneSteps.texts(SceneSteps.row(scenes, R.id.collective_content, "回家")).contains("默认"));

        SceneSteps.row(scenes, R.id.collective_content, "回家").performClick();
        assertTrue(host.runUntilShown(SettingDefaultSceneModeActivity.class, 5000));
        SettingDefaultSceneModeActivity editor = (SettingDefaultSceneModeActivity) host.current();
        ViewGroup rows = editor.findViewById(R.id.include_content);
        rows.getChildAt(0).performClick();
        host.run(300);
        SceneSteps.type("到家");
        SceneSteps.button(host, "保存");
        // The second row opens the icon picker, a GridView inside the dialog's window.
        rows.getChildAt(1).performClick();
        host.run(300);
        GridView icons = (GridView) SceneSteps.find(SceneSteps.dialog().getWindow().getDecorView(), v -> v instanceof GridView);
        int sleep = -1;
        for (int i = 0; i < icons.getCount(); i++) {
            // Keeps the index whose adapter item is scene_sleep.png; if several matched, the last
            // one would win.
            sleep = "scene_sleep.png".equals(icons.getAdapter().getItem(i)) ? i : sleep;
        }
        // Clicks the item with its view, position and id all set to the index found.
        icons.performItemClick(icons.getChildAt(sleep), sleep, sleep);
        SceneSteps.button(host, "确定");
        assertTrue(SceneSteps.texts(rows).contains("到家"));
        // add starts a new action: a device (客厅纱帘), the first of the items then offered, and 开启.
        editor.findViewById(R.id.add).performClick();
        host.run(300);
        SceneSteps.pick(host, "客厅纱帘");
        SceneSteps.pick(host, SceneSteps.items().get(0));
        SceneSteps.pick(host, "开启");
        editor.findViewById(R.id.determine).performClick();
        assertTrue("back to the house's scenes", host.runUntilShown(DefaultSceneModeActivity.class, 5000));
        assertTrue(host.runUntil(a -> SceneSteps.texts(SceneSteps.row(scenes, R.id.collective_content, "回家"))
                .contains("已修改"), 3000));
        JSONObject edited = new JSONObject(udm("LR_SCENE_HOME"));
        assertTrue(edited.getJSONArray("Content").toString().contains("LR_CURTAIN_SHEER"));
        assertEquals("到家", edited.getString("UdmName"));
        assertEquals("scene_sleep.png", edited.getString("UdmIcon"));
        // The controller's profile now holds the curtain in Content, the new name and icon, and
        // Overrided set to 1.
        assertEquals(1, edited.getInt("Overrided"));

        scenes.findViewById(R.id.btn_left).performClick();
        assertTrue(host.runUntilShown(SettingActivity.class, 3000));
        // The settings' factory reset is what puts the house's scenes back.
        settings.findViewById(R.id.factory_reset).performClick();
        assertTrue(SceneSteps.shows(host, "恢复出厂设置成功", 15000));
        // After the reset, Overrided is 0 again and the scene has its old name.
        assertEquals("the controller has the default again", 0, new JSONObject(udm("LR_SCENE_HOME")).getInt("Overrided"));
        assertEquals("回家", new JSONObject(udm("LR_SCENE_HOME")).getString("UdmName"));
        // The list is opened again to see that the row has gone back to 默认.
        DefaultSceneModeActivity again = openHouseScenes(settings);
        assertTrue(SceneSteps.texts(SceneSteps.row(again, R.id.collective_content, "回家")).contains("默认"));
    }

    @Test
    public void aMemberWhoIsNotTheOwnerGetsTheNotice() {
        StandIn.fresh();
        StandIn.control("family", "user", "demo02", "house_id", "H0001");
        // signInWithoutReset is used here rather than signIn, after the family entry has been set.
        SettingActivity settings = SceneSteps.openSettings(host, SceneSteps.signInWithoutReset(host, "demo02", "secret2"));
        DefaultSceneModeActivity scenes = openHouseScenes(settings);
        SceneSteps.row(scenes, R.id.collective_content, "回家").performClick();
        assertTrue(SceneSteps.shows(host, scenes.getString(R.string.defined_scene_mode_activity_msg), 2000));
        // The notice is all the member gets: no editor opens and the house's scene list stays in
        // front.
        assertEquals(DefaultSceneModeActivity.class, host.current().getClass());
    }
}
