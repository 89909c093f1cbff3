package com.valtalin.control.core.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valtalin.control.core.device2.Room;
import com.valtalin.control.core.event.Message2;
import com.valtalin.control.core.event.StatePair;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rule every panel's command rests on: how a reply of the home's controller (or of the link)
 * becomes the message the user sees and the state the panel shows again. The air conditioner's power stands for all.
 */
@RunWith(RobolectricTestRunner.class)
public class ControllerRepliesTest {
    private final List<Object> posted = new ArrayList<>();
    private final Listener listener = new Listener();
    private AirConditionDevice ac;

    public class Listener {
        public void onEvent(Message2 m) {
            posted.add(m);
        }

        public void onEvent(StatePair p) {
            posted.add(p);
        }
    }

    @Before
    public void setUp() throws Exception {
        ac = new AirConditionDevice(new JSONObject("{\"ResourceType\":3,\"DeviceType\":1,\"ControlName\":\"LR_AC\","
                + "\"Type\":\"livingroom\",\"name\":\"客厅空调\",\"modes\":[\"制冷\"],\"mode_instructions\":[1],"
                + "\"speeds\":[\"低风\"],\"speed_instrunctions\":[1],\"DeviceStatus\":\"power_current:0\"}"));
        ac.setOwner(new Room(new JSONObject("{\"Type\":\"livingroom\",\"RoomName\":\"客厅\",\"Background\":\"b\","
                + "\"AreaImage\":\"a\",\"IconImage\":\"i\"}")));
        EventBus.getDefault().register(listener);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(listener);
    }

    /** Power on was asked for (the panel shows it at once); the reply then settles it. */
    private void reply(String response) throws Exception {
        posted.clear();
        ac.state.power = true;
        new PowerCallback(ac, ac, true).onResponse("id", new JSONObject(), new JSONObject(response));
    }

    private String message() {
        return ((Message2) posted.get(0)).getText();
    }

    private StatePair state() {
        return (StatePair) posted.get(1);
    }

    @Test
    public void eachReplyGivesItsMessageAndState() throws Exception {
        reply("{\"body\":\"{\\\"Success\\\":1}\"}");
        assertEquals("[客厅 - 客厅空调电源]控制成功", message());
        assertTrue(ac.isPowerOn());
        assertTrue(state().getState().isOn());

        // refused by the controller: code 17, the panel goes back (a state that is neither on nor flagged)
        ac.power = false;
        reply("{\"body\":\"{\\\"Success\\\":0,\\\"ErrorCode\\\":\\\"device LR_AC did not respond\\\"}\"}");
        assertEquals("[客厅 - 客厅空调电源]控制失败，错误代码: 0x0017", message());
        assertFalse(ac.isPowerOn());
        assertFalse(state().getState().isOn() || state().getState().isFlagged());

        // the link's errors: timeout 16, no controller 15, anything else (or a reply without a body) unknown
        reply("{\"err\":\"timeout\"}");
        assertEquals("[客厅 - 客厅空调电源]控制失败，错误代码: 0x0016", message());
        assertFalse(ac.isPowerOn());
        assertTrue(state().getState().isFlagged());
        reply("{\"err\":\"no handler found\"}");
        assertEquals("[客厅 - 客厅空调电源]控制失败，错误代码: 0x0015", message());
        reply("{\"err\":\"unknown command\"}");
        assertEquals("[客厅 - 客厅空调电源]控制失败，错误代码: 未知", message());
        reply("{}");
        assertEquals("[客厅 - 客厅空调电源]控制失败，错误代码: 未知", message());
    }
}
