/*
 * Drives the scene list screen, reached by signing in and going through quick control, and checks
 * both what its two sections show and what StandIn then holds for house H0001: the controller's
 * profiles, the device values and the saved room settings. R.id.definite_content holds the timed
 * scenes and R.id.collective_content holds the batch scenes. Rows are found by the text they show,
 * so the assertions depend on the sample house's scene names. Some tests start from
 * StandIn.fresh() through signIn. Others reset and prepare StandIn themselves and then call
 * signInWithoutReset, so that their setup survives.
 */
package com.telvorix.smartcontrols.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.main.activity.MainActivity;
import com.telvorix.smartcontrols.SceneSteps;

import com.valtalin.application.ResponseCallback;
import com.valtalin.control.cache.DeviceCache;
import com.valtalin.control.core.device2.SceneManager;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scene list (情景模式) of the house's timed and batch scenes. */
@RunWith(RobolectricTestRunner.class)
public class DefinedSceneModeActivityTest {
    private final AppHost host = new AppHost();

    /**
     * The app keeps state in static fields, and SceneSteps.end clears them, so it runs after every
     * test, including failed ones. Without it the next test in this JVM would inherit a dispatcher
     * bound to a stopped link.
     */
    @After
    public void end() {
        SceneSteps.end(host);
    }

    @Test
    public void theOwnerMovesRunsSwitchesAndDeletesScenes() throws Exception {
        // The counts below are those of the sample data as shipped, which signIn restores: 2 timed
        // scenes and 6 batch scenes.
        DefinedSceneModeActivity list = SceneSteps.openSceneList(host, SceneSteps.signIn(host));
        assertEquals(2, SceneSteps.rows(list, R.id.definite_content).size());
        assertEquals(6, SceneSteps.rows(list, R.id.collective_content).size());

        // Each move's assertion expects the position the previous move left. "top" puts "观影" at
        // index 0, "next" moves it to index 1, and "up" brings it back to 0.
        SceneSteps.operate(host, list, R.id.collective_content, "观影", R.id.top);
        assertTrue(SceneSteps.rows(list, R.id.collective_content).get(0).contains("观影"));
        SceneSteps.operate(host, list, R.id.collective_content, "观影", R.id.next);
        assertTrue(SceneSteps.rows(list, R.id.collective_content).get(1).contains("观影"));
        SceneSteps.operate(host, list, R.id.collective_content, "观影", R.id.up);
        assertTrue(SceneSteps.rows(list, R.id.collective_content).get(0).contains("观影"));
        // The timed section's starting order is not fixed here. If row 1 shows "晚安", firstTimed is
        // "早安", the name at index 0, and moving it to the bottom must leave it at index 1.
        String lastTimed = SceneSteps.rows(list, R.id.definite_content).get(1);
        String firstTimed = lastTimed.contains("晚安") ? "早安" : "晚安";
        SceneSteps.operate(host, list, R.id.definite_content, firstTimed, R.id.bottom);
        assertTrue(SceneSteps.rows(list, R.id.definite_content).get(1).contains(firstTimed));

        // Running the batch scene "晚间" is checked on the controller's side. The test polls for up
        // to 5 s until LR_LIGHT_MAIN's value string contains power_current:1.
        SceneSteps.operate(host, list, R.id.collective_content, "晚间", R.id.execution);
        assertTrue("the batch scene's commands ran", host.runUntil(a ->
                SceneSteps.house().optJSONObject("devices").optString("LR_LIGHT_MAIN").contains("power_current:1"), 5000));

        // The switch on the "早安" row counts as having worked only once profile UDM_MORNING's
        // Action reads "Start" on the controller.
        SceneSteps.row(list, R.id.definite_content, "早安").findViewById(R.id.switchView1).performClick();
        assertTrue("the timed scene switched on", host.runUntil(a ->
                "Start".equals(SceneSteps.profile("UDM_MORNING").optString("Action")), 5000));

        // Deleting "观影" takes the batch rows from 6 to 5, and profile then returns null for
        // UDM_MOVIE.
        SceneSteps.operate(host, list, R.id.collective_content, "观影", R.id.delete);
        assertTrue("the deleted scene leaves the list", host.runUntil(a ->
                SceneSteps.rows(list, R.id.collective_content).size() == 5, 5000));
        assertEquals(null, SceneSteps.profile("UDM_MOVIE"));

        // btn_left saves the order into the room settings. Polling for the batch_scenes key waits
        // for that save to land before its contents are read.
        list.findViewById(R.id.btn_left).performClick();
        assertTrue("the order saved", host.runUntil(a -> SceneSteps.roomSettings().has("batch_scenes"), 5000));
        assertEquals(5, SceneSteps.roomSettings().getJSONArray("batch_scenes").length());
        assertEquals("UDM_EVENING", SceneSteps.roomSettings().getJSONArray("batch_scenes").getString(0));
        // The timed scene moved to the bottom earlier must be the second entry of clocking_scenes:
        // UDM_MORNING for "早安", UDM_NIGHT for "晚安".
        assertEquals("UDM_" + (firstTimed.equals("早安") ? "MORNING" : "NIGHT"),
                SceneSteps.roomSettings().getJSONArray("clocking_scenes").getString(1));
    }

    /** A scene list reply without its Profiles keeps the scenes, in memory and in the saved copy. */
    @Test
    public void aReplyWithoutItsScenesKeepsThem() throws Exception {
        DefinedSceneModeActivity list = SceneSteps.openSceneList(host, SceneSteps.signIn(host));
        SceneManager scenes = list.houseService.getCurrentSession().getCommonDevices();
        int shown = scenes.getDevices().size();
        int saved = new DeviceCache(list).getDevices().size();
        // ProfileListCallback is built through reflection with access checks turned off. It is
        // handed the session's own SceneManager, so the reply below acts on the live scene list.
        Constructor<?> callback = Class.forName("com.valtalin.control.core.device2.ProfileListCallback")
                .getDeclaredConstructor(SceneManager.class);
        callback.setAccessible(true);
        ((ResponseCallback) callback.newInstance(scenes)).onResponse("", new JSONObject(),
                new JSONObject().put("body", "{}"));
        // A positive count keeps the two equality checks from passing on lists that were already
        // empty.
        assertTrue(shown > 0);
        assertEquals(shown, scenes.getDevices().size());
        assertEquals(saved, new DeviceCache(list).getDevices().size());
    }

    @Test
    public void theOrderIsKeptAfterARestart() {
        StandIn.fresh();
        // This writes an order opposite to the one the other tests expect. signInWithoutReset
        // follows because signIn would call StandIn.fresh() and wipe these settings.
        StandIn.control("room_settings", "house_id", "H0001", "configure",
                "{\"batch_scenes\":[\"UDM_MOVIE\",\"UDM_EVENING\"],\"clocking_scenes\":[\"UDM_NIGHT\",\"UDM_MORNING\"]}");
        MainActivity main = SceneSteps.signInWithoutReset(host, "demo01", "secret1");
        DefinedSceneModeActivity list = SceneSteps.openSceneList(host, main);
        List<String> batch = SceneSteps.rows(list, R.id.collective_content);
        List<String> timed = SceneSteps.rows(list, R.id.definite_content);
        // The batch order is checked by where each name falls in the string form of the rows list.
        assertTrue(batch.toString(), batch.toString().indexOf("观影") < batch.toString().indexOf("晚间"));
        assertTrue(timed.toString(), timed.get(0).contains("晚安") && timed.get(1).contains("早安"));
    }

    @Test
    public void aHouseSceneIsNeitherDeletedNorEdited() {
        DefinedSceneModeActivity list = SceneSteps.openSceneList(host, SceneSteps.signIn(host));
        // "晚间" is UDM_EVENING, which the notices call a default scene. Both delete and a tap to
        // edit must be refused with a notice, leave the list on screen, and keep the profile on
        // the controller.
        SceneSteps.operations(host, list, R.id.collective_content, "晚间").findViewById(R.id.delete).performClick();
        assertTrue(SceneSteps.shows(host, "默认情景模式不可删除", 2000));
        SceneSteps.row(list, R.id.collective_content, "晚间").performClick();
        assertTrue(SceneSteps.shows(host, "默认情景模式不可编辑", 2000));
        assertEquals(DefinedSceneModeActivity.class, host.current().getClass());
        assertNotNull(SceneSteps.profile("UDM_EVENING"));
    }

    @Test
    public void aMemberWhoIsNotTheOwnerGetsTheNotice() {
        StandIn.fresh();
        // demo02 is added to H0001's family, which makes demo02 a member who is not the owner. The
        // next sign-in must not reset StandIn, or demo02 would be dropped again.
        StandIn.control("family", "user", "demo02", "house_id", "H0001");
        DefinedSceneModeActivity list = SceneSteps.openSceneList(host, SceneSteps.signInWithoutReset(host, "demo02", "secret2"));
        String notice = list.getString(R.string.defined_scene_mode_activity_msg);
        // Only requests logged after this mark are searched for REQ_UDM, so the traffic of sign-in
        // and the list's loading does not count.
        int logMark = StandIn.log().length();
        // The latest popup is compared by identity with the one from before the long-press. A
        // window shown earlier therefore cannot pass for a new operation window.
        PopupWindow before = shadowOf(host.application()).getLatestPopupWindow();
        SceneSteps.row(list, R.id.collective_content, "观影").performLongClick();
        assertTrue(SceneSteps.shows(host, notice, 2000));
        assertTrue("no operation window", shadowOf(host.application()).getLatestPopupWindow() == before);
        // In each section a tap on a row must leave the list in front for this member.
        for (int section : Arrays.asList(R.id.collective_content, R.id.definite_content)) {
            SceneSteps.row(list, section, section == R.id.definite_content ? "早安" : "观影").performClick();
            host.run(500);
            assertEquals(DefinedSceneModeActivity.class, host.current().getClass());
        }
        // btn_right is the list's add button. For this member it must not open the kind chooser
        // either.
        list.findViewById(R.id.btn_right).performClick();
        host.run(500);
        assertEquals(DefinedSceneModeActivity.class, host.current().getClass());
        assertFalse("nothing sent to the controller", StandIn.log().substring(logMark).contains("REQ_UDM"));
    }
}
