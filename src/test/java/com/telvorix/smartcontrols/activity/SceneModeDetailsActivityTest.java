/*
 * Creates new scenes through the scene list's add button and the kind chooser, fills the editor's
 * rows through its dialogs, and checks the result in the list and in StandIn's profiles for the
 * house. newScene signs in with signIn, so every test starts from the sample data as shipped. The
 * helpers row, name and command wrap the dialog steps, and backToList follows the screens back
 * after a save. saved finds a profile by the quoted name inside its Udm JSON string. The refusal
 * test walks the editor's error notices in order and checks that no REQ_UDM request reached
 * StandIn.
 */
package com.telvorix.smartcontrols.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.base.widget.SelectItemView;
import com.telvorix.smartcontrols.SceneSteps;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** New timed (TimingActivity) and batch (ModuleActivity) scenes, from the scene list. */
@RunWith(RobolectricTestRunner.class)
public class SceneModeDetailsActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void end() {
        SceneSteps.end(host);
    }

    /** From the scene list: its "add" button, then the kind of scene. */
    private SceneModeDetailsActivity newScene(int kind) {
        DefinedSceneModeActivity list = SceneSteps.openSceneList(host, SceneSteps.signIn(host));
        list.findViewById(R.id.btn_right).performClick();
        assertTrue(host.runUntilShown(AddDefinedSceneModeActivity.class, 5000));
        // kind is R.id.add_timing or R.id.add_module. The wait accepts any
        // SceneModeDetailsActivity because each kind opens a different subclass: TimingActivity or
        // ModuleActivity, as the tests assert.
        host.current().findViewById(kind).performClick();
        assertTrue(host.runUntil(a -> a instanceof SceneModeDetailsActivity, 5000));
        return (SceneModeDetailsActivity) host.current();
    }

    /**
     * As the tests use them, index 0 is the name row, index 1 is the time row (timed) or the icon
     * row (batch), and index 2 is the repeat-days row. The 300 ms run lets the row's dialog come
     * up before the caller reads it.
     */
    private void row(SceneModeDetailsActivity editor, int index) {
        ((ViewGroup) editor.findViewById(R.id.include_content)).getChildAt(index).performClick();
        host.run(300);
    }

    private void name(SceneModeDetailsActivity editor, String name) {
        row(editor, 0);
        SceneSteps.type(name);
        SceneSteps.button(host, "保存");
    }

    /**
     * Each pick answers one list dialog in turn: device, then command, then option. Each pick runs
     * the app 300 ms so the following dialog is in front before the next pick looks for it.
     */
    private void command(SceneModeDetailsActivity editor, String device, String command, String option) {
        editor.findViewById(R.id.add).performClick();
        host.run(300);
        SceneSteps.pick(host, device);
        SceneSteps.pick(host, command);
        SceneSteps.pick(host, option);
    }

    /** Back from the editor through the kind chooser to the list, which shows the scene. */
    private DefinedSceneModeActivity backToList(int section, String scene) {
        // A saved editor finishes and leaves the kind chooser in front. That chooser's btn_left
        // leads back to the list, which is then polled until it shows the scene.
        assertTrue("the editor closes once saved", host.runUntilShown(AddDefinedSceneModeActivity.class, 5000));
        host.current().findViewById(R.id.btn_left).performClick();
        assertTrue(host.runUntilShown(DefinedSceneModeActivity.class, 5000));
        DefinedSceneModeActivity list = (DefinedSceneModeActivity) host.current();
        assertTrue("listed: " + scene, host.runUntil(a -> SceneSteps.rows(list, section).toString().contains(scene), 3000));
        return list;
    }

    private JSONObject saved(String name) {
        org.json.JSONArray profiles = SceneSteps.house().optJSONArray("profiles");
        for (int i = 0; i < profiles.length(); i++) {
            JSONObject p = profiles.optJSONObject(i);
            // The name is matched with its JSON quotes around it. A search for "回家" therefore does
            // not match a profile named "回家灯光". The method returns null when no profile matches,
            // and one test relies on that to show a test run saved nothing.
            if (p.optString("Udm").contains("\"" + name + "\"")) {
                return p;
            }
        }
        return null;
    }

    @Test
    public void aNewTimedSceneIsSavedOnTheControllerAndListed() throws Exception {
        SceneModeDetailsActivity editor = newScene(R.id.add_timing);
        assertEquals(TimingActivity.class, editor.getClass());
        name(editor, "起床");
        row(editor, 1);
        // The hour picker is the first NumberPicker found in the time dialog. Six "+" taps take it
        // to hour 6, and the assertions expect that to be saved as "06:00:00".
        NumberPicker hour = (NumberPicker) SceneSteps.find(SceneSteps.dialog().getWindow().getDecorView(),
                v -> v instanceof NumberPicker);
        SceneSteps.increment(host, hour, 6);
        SceneSteps.button(host, "保存");
        row(editor, 2);
        // The day rows are the siblings of the first SelectItemView in the repeat dialog. Ticking
        // the rows at indexes 1 and 3 is expected to give UdmDate "1,3".
        ViewGroup days = (ViewGroup) SceneSteps.find(SceneSteps.dialog().getWindow().getDecorView(),
                v -> v instanceof SelectItemView).getParent();
        days.getChildAt(1).findViewById(R.id.checkBox1).performClick();
        days.getChildAt(3).findViewById(R.id.checkBox1).performClick();
        SceneSteps.button(host, "保存");
        command(editor, "客厅筒灯", "电源设置", "开启");
        editor.findViewById(R.id.determine).performClick();

        DefinedSceneModeActivity list = backToList(R.id.definite_content, "起床");
        assertTrue(SceneSteps.texts(SceneSteps.row(list, R.id.definite_content, "起床")).contains("06:00:00"));
        JSONObject udm = new JSONObject(saved("起床").getString("Udm"));
        assertEquals("06:00:00", udm.getString("UdmTime"));
        assertEquals("1,3", udm.getString("UdmDate"));
        // The option "开启" for "客厅筒灯" is expected to be stored as the value brightness_set:100.
        assertEquals("brightness_set:100", udm.getJSONArray("Content").getJSONObject(0).getString("Value"));
    }

    @Test
    public void aNewBatchSceneIsTestedThenSavedOnTheControllerAndListed() throws Exception {
        SceneModeDetailsActivity editor = newScene(R.id.add_module);
        assertEquals(ModuleActivity.class, editor.getClass());
        name(editor, "回家灯光");
        row(editor, 1);
        GridView icons = (GridView) SceneSteps.find(SceneSteps.dialog().getWindow().getDecorView(), v -> v instanceof GridView);
        int home = -1;
        // The loop keeps the last position whose adapter item equals "scene_home.png", and home
        // stays -1 when none does. That position then serves as the clicked view's index, position
        // and id.
        for (int i = 0; i < icons.getCount(); i++) {
            home = "scene_home.png".equals(icons.getAdapter().getItem(i)) ? i : home;
        }
        icons.performItemClick(icons.getChildAt(home), home, home);
        SceneSteps.button(host, "确定");
        command(editor, "客厅筒灯", "电源设置", "开启");

        // The test button runs the commands on the controller without saving the scene.
        // LR_LIGHT_SPOT's brightness must reach 100 while saved still finds no profile by this
        // name.
        editor.findViewById(R.id.test).performClick();
        assertTrue(SceneSteps.shows(host, "测试成功", 5000));
        assertTrue("the test ran the commands", host.runUntil(a -> SceneSteps.house().optJSONObject("devices")
                .optString("LR_LIGHT_SPOT").contains("brightness_current:100"), 5000));
        assertEquals("a test saves nothing", null, saved("回家灯光"));

        editor.findViewById(R.id.determine).performClick();
        backToList(R.id.collective_content, "回家灯光");
        JSONObject udm = new JSONObject(saved("回家灯光").getString("Udm"));
        assertEquals("scene_home.png", udm.getString("UdmIcon"));
        assertEquals("LR_LIGHT_SPOT", udm.getJSONArray("Content").getJSONObject(0).getString("Control_ID"));
    }

    @Test
    public void aSceneWithNoNameIconTimeOrCommandIsRefused() {
        SceneModeDetailsActivity editor = newScene(R.id.add_module);
        int logMark = StandIn.log().length();
        // Each refusal is cleared before the next check, so each notice is reached in turn: first
        // the name is missing, then the icon, then the commands.
        editor.findViewById(R.id.determine).performClick();
        assertTrue(SceneSteps.shows(host, "请输入情景模式名", 2000));
        name(editor, "空场景");
        editor.findViewById(R.id.determine).performClick();
        assertTrue(SceneSteps.shows(host, "请选择情景模式图标", 2000));
        row(editor, 1);
        GridView icons = (GridView) SceneSteps.find(SceneSteps.dialog().getWindow().getDecorView(), v -> v instanceof GridView);
        icons.performItemClick(icons.getChildAt(0), 0, 0);
        SceneSteps.button(host, "确定");
        editor.findViewById(R.id.test).performClick();
        assertTrue(SceneSteps.shows(host, "请设置需要执行的命令", 2000));
        // With no command set, saving must still be refused. A full second of running must leave
        // ModuleActivity in front.
        editor.findViewById(R.id.determine).performClick();
        host.run(1000);
        assertEquals(ModuleActivity.class, host.current().getClass());

        // Cancel returns to the kind chooser, from which a timed scene is started. A name alone is
        // not enough for it: the execution time is asked for.
        editor.findViewById(R.id.cancle).performClick();
        assertTrue(host.runUntilShown(AddDefinedSceneModeActivity.class, 3000));
        host.current().findViewById(R.id.add_timing).performClick();
        assertTrue(host.runUntilShown(TimingActivity.class, 5000));
        TimingActivity timed = (TimingActivity) host.current();
        name(timed, "无时间");
        timed.findViewById(R.id.determine).performClick();
        assertTrue(SceneSteps.shows(host, "请输入情景模式执行时间", 2000));
        // The log is checked from the mark taken before the first save attempt, so this covers
        // every refused attempt in both editors.
        assertFalse("nothing sent to the controller", StandIn.log().substring(logMark).contains("REQ_UDM"));
    }
}
