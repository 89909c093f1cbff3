/*
 * Stand-in server (cloud HTTP API + teleport relay + home controller), not part of the app:
 * the home controller's "vlincontrol" path. Answers are computed from the house's state.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request: {"to":{house_id,client_type:"ccu"},"path":"vlincontrol","body":"<JSON text>"}; the body's
 * "Type" picks a BodyHandler (register more with register(type, handler)). Reply: {"body":"<JSON
 * text>"}; an unknown Type gets err "unknown command". Done here:
 * <ul>
 * <li>REQ_QUERYSTATUS {Content:"[ids]" or []} -> {Content:[{Control_ID, Value:"k:v,.."}]} (all devices
 * when empty).</li>
 * <li>REQ_CONTROL {Content:[{Control_ID, Value:"k_set:v,.."}]} -> {Success:1} (0 with ErrorCode for
 * an unknown device or one set to refuse, see HomeControl); the new values are published as
 * REQ_UPDATE.</li>
 * <li>REQ_CONTROL_PROFILE (a lamp's low mode: profile_set per light) -> {Success:1}.</li>
 * <li>REQ_QUERY_UDM_STATUS -> {Profiles:[{ProfileID, Udm:"<JSON text>", Action?}]}.</li>
 * <li>REQ_UDM_PROFILE {ProfileID, Udm?}: with Udm add/update, without restore (IsOriginal) or
 * delete -> {Success:1}; the change is published as REQ_UPDATE_UDM_STATUS {Profiles:[..]}.</li>
 * <li>REQ_UDM_CONTROL {ProfileID, Action:"Start"|"Stop"}: a batch scene (UdmType 1) applies its
 * Content; a timed one (2) is switched on/off -> {Success:1}.</li>
 * <li>The cameras (GET_DEVICE_LIST, SEARCH_DEVICE, ADD/UPDATE/DELETE_DEVICE, CONTROL_DEVICE): see
 * CameraControl; security (Request_Security_List, Security_Get_Status, Security_Set_Status): see
 * SecurityControl.</li>
 * </ul>
 * Published messages have the subscription form {"type":"CLIENT_PUBLISH","msg":{"SubType":
 * "vlinControl","Type":T,"HouseId":equipment id, ...payload}}.
 */
public final class VlinControlHandler implements TeleportHandler {

    /** One body Type. Returns the reply body (sent as {"body":"<text>"}), or null to answer later. */
    public interface BodyHandler {
        JSONObject handle(TeleportRequest req, HouseState house, JSONObject body) throws Exception;
    }

    private final Map<String, BodyHandler> types = new ConcurrentHashMap<String, BodyHandler>();

    public VlinControlHandler() {
        register("REQ_QUERYSTATUS", this::queryStatus);
        register("REQ_CONTROL", this::control);
        register("REQ_CONTROL_PROFILE", this::controlProfile);
        register("REQ_QUERY_UDM_STATUS", this::queryProfiles);
        register("REQ_UDM_PROFILE", this::updateProfile);
        register("REQ_UDM_CONTROL", this::runProfile);
    }

    public void register(String type, BodyHandler handler) {
        types.put(type, handler);
    }

    @Override
    public JSONObject handle(TeleportRequest req) throws Exception {
        HouseState house = req.house;
        if (house == null) {
            return Json.o("err", "no handler found");
        }
        JSONObject body = req.body();
        if (body == null) {
            return Json.o("err", "body missing");
        }
        BodyHandler h = types.get(body.optString("Type"));
        if (h == null) {
            return Json.o("err", "unknown command");
        }
        JSONObject replyBody = h.handle(req, house, body);
        return replyBody == null ? null : TeleportRequest.bodyReply(replyBody);
    }

    /** The published form subscribers match on. */
    public static JSONObject published(HouseState house, String type, Object... payload) {
        JSONObject msg = Json.o("SubType", "vlinControl", "Type", type, "HouseId", house.equipmentId);
        for (int i = 0; i + 1 < payload.length; i += 2) {
            Json.put(msg, String.valueOf(payload[i]), payload[i + 1]);
        }
        return Json.o("type", "CLIENT_PUBLISH", "msg", msg);
    }

    // ---- status and control

    private JSONObject queryStatus(TeleportRequest req, HouseState house, JSONObject body) {
        JSONArray ids = Json.arrayOrText(body.opt("Content"));
        JSONArray content = new JSONArray();
        synchronized (house) {
            if (ids.length() == 0) {
                for (HouseState.DeviceRec d : house.devices()) {
                    JSONObject s = house.statusOf(d);
                    if (s != null) {
                        content.put(s);
                    }
                }
            } else {
                for (int i = 0; i < ids.length(); i++) {
                    Object item = ids.opt(i);
                    String cid = item instanceof JSONObject ? ((JSONObject) item).optString("Control_ID") : String.valueOf(item);
                    HouseState.DeviceRec d = house.device(cid);
                    JSONObject s = d == null ? null : house.statusOf(d);
                    if (s != null) {
                        content.put(s);
                    }
                }
            }
        }
        return Json.o("Content", content);
    }

    private JSONObject control(TeleportRequest req, HouseState house, JSONObject body) {
        JSONArray content = Json.arrayOrText(body.opt("Content"));
        return applyCommands(req.relay, house, content);
    }

    /**
     * Applies [{Control_ID, Value}] to the house; all-or-nothing on unknown devices. Publishes the
     * changed devices' values as REQ_UPDATE.
     */
    public static JSONObject applyCommands(Relay relay, HouseState house, JSONArray content) {
        List<HouseState.DeviceRec> changed = new ArrayList<HouseState.DeviceRec>();
        JSONArray statuses = new JSONArray();
        synchronized (house) {
            for (int i = 0; i < content.length(); i++) {
                JSONObject item = content.optJSONObject(i);
                if (item == null || house.device(item.optString("Control_ID")) == null) {
                    return Json.o("Success", 0, "ErrorCode", "unknown device " + (item == null ? "" : item.optString("Control_ID")));
                }
                if (refuses(house.device(item.optString("Control_ID")))) {
                    return Json.o("Success", 0, "ErrorCode", "device " + item.optString("Control_ID") + " did not respond");
                }
            }
            for (int i = 0; i < content.length(); i++) {
                JSONObject item = content.optJSONObject(i);
                HouseState.DeviceRec d = house.device(item.optString("Control_ID"));
                String value = Json.str(item, "Value");
                if (value == null) {
                    continue;
                }
                for (Map.Entry<String, String> kv : Json.parsePairs(value).entrySet()) {
                    apply(house, d, kv.getKey(), kv.getValue(), changed);
                }
            }
            for (HouseState.DeviceRec d : changed) {
                JSONObject s = house.statusOf(d);
                if (s != null) {
                    statuses.put(s);
                }
            }
        }
        if (statuses.length() > 0 && relay != null) {
            relay.publish(published(house, "REQ_UPDATE", "Content", statuses));
        }
        return Json.o("Success", 1);
    }

    /** One key:value of a command. "x_set" sets "x_current"; some types map values (see below). */
    static void apply(HouseState house, HouseState.DeviceRec d, String key, String value, List<HouseState.DeviceRec> changed) {
        mark(changed, d);
        switch (key) {
        case "door_open":
        case "channel_next":
        case "channel_prev":
        case "input_change":
        case "volume_increase":
        case "volume_reduce":
        case "pannel_control":
        case "return":
        case "home":
        case "menu":
            // Momentary buttons: nothing to report.
            d.extra.put("last_command", key + ":" + value);
            changed.remove(d);
            return;
        case "in_home":
            d.state.put("in_home_current", value);
            return;
        default:
            break;
        }
        if (key.endsWith("_current")) {
            d.state.put(key, value);
            return;
        }
        if (!key.endsWith("_set")) {
            d.extra.put(key, value);
            return;
        }
        String base = key.substring(0, key.length() - 4);
        String current = base + "_current";
        if (d.resourceType == 3 && ("mode".equals(base) || "speed".equals(base))) {
            // The air conditioner is sent the instruction and reports the list index.
            String list = "mode".equals(base) ? "mode_instructions" : "speed_instrunctions";
            JSONArray codes = d.config.optJSONArray(list);
            int index = -1;
            for (int i = 0; codes != null && i < codes.length(); i++) {
                if (String.valueOf(codes.opt(i)).equals(value)) {
                    index = i;
                }
            }
            d.state.put(current, String.valueOf(index >= 0 ? index : 0));
            return;
        }
        if (d.resourceType == 9 && "scene".equals(base)) {
            // One scene per room runs at a time.
            for (HouseState.DeviceRec other : house.devices()) {
                if (other.resourceType == 9 && other != d && other.roomType.equalsIgnoreCase(d.roomType)
                        && "1".equals(other.state.get("scene_current"))) {
                    other.state.put("scene_current", "0");
                    mark(changed, other);
                }
            }
            d.state.put(current, "1".equals(value) ? "1" : "0");
            return;
        }
        if (d.resourceType == 10 && "profile".equals(base)) {
            // A lamp's mode switches its lights: 0 off, 2 all on, 1 only those saved for low mode.
            d.state.put(current, value);
            for (HouseState.DeviceRec light : house.devices()) {
                if (light.resourceType == 1 && d.controlName.equalsIgnoreCase(light.dependDevice)) {
                    boolean on = "2".equals(value) || ("1".equals(value) && "1".equals(light.extra.get("low_mode")));
                    light.state.put("power_current", on ? "1" : "0");
                    if (light.state.containsKey("brightness_current")) {
                        // A dimmer's brightness goes with it (full when switched on by the lamp).
                        light.state.put("brightness_current", on ? String.valueOf(light.config.optInt("data_max", 100)) : "0");
                    }
                    mark(changed, light);
                }
            }
            return;
        }
        if (d.resourceType == 1 && "brightness".equals(base)) {
            d.state.put(current, value);
            d.state.put("power_current", isZero(value) ? "0" : "1");
            return;
        }
        if (d.resourceType == 16 && "power".equals(base)) {
            // The TV's power button toggles.
            d.state.put(current, "1".equals(d.state.get(current)) ? "0" : "1");
            return;
        }
        d.state.put(current, value);
    }

    /** A device set to refuse commands (HomeControl's device_fault). */
    static boolean refuses(HouseState.DeviceRec d) {
        return "1".equals(d.extra.get("refuse"));
    }

    private static boolean isZero(String v) {
        try {
            return Double.parseDouble(v) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static void mark(List<HouseState.DeviceRec> changed, HouseState.DeviceRec d) {
        if (!changed.contains(d)) {
            changed.add(d);
        }
    }

    private JSONObject controlProfile(TeleportRequest req, HouseState house, JSONObject body) {
        JSONArray content = Json.arrayOrText(body.opt("Content"));
        synchronized (house) {
            for (int i = 0; i < content.length(); i++) {
                JSONObject item = content.optJSONObject(i);
                if (item == null || house.device(item.optString("Control_ID")) == null) {
                    return Json.o("Success", 0, "ErrorCode", "unknown device");
                }
                if (refuses(house.device(item.optString("Control_ID")))) {
                    return Json.o("Success", 0, "ErrorCode", "device " + item.optString("Control_ID") + " did not respond");
                }
            }
            for (int i = 0; i < content.length(); i++) {
                JSONObject item = content.optJSONObject(i);
                String v = Json.parsePairs(item.optString("Value")).get("profile_set");
                house.device(item.optString("Control_ID")).extra.put("low_mode", "1".equals(v) ? "1" : "0");
            }
        }
        return Json.o("Success", 1);
    }

    // ---- custom scenes

    private JSONObject queryProfiles(TeleportRequest req, HouseState house, JSONObject body) {
        JSONArray list = new JSONArray();
        for (JSONObject p : house.profiles()) {
            list.put(p);
        }
        return Json.o("Profiles", list);
    }

    private JSONObject updateProfile(TeleportRequest req, HouseState house, JSONObject body) {
        String profileId = Json.str(body, "ProfileID");
        if (profileId == null || profileId.isEmpty()) {
            return Json.o("Success", 0, "ErrorCode", "ProfileID missing");
        }
        JSONObject now;
        if (body.has("Udm") && !body.isNull("Udm")) {
            JSONObject udm = Json.objectOrText(body.opt("Udm"));
            if (udm == null) {
                return Json.o("Success", 0, "ErrorCode", "bad Udm");
            }
            now = house.putProfile(profileId, udm.toString(), null);
        } else {
            now = house.restoreOrDelete(profileId);
            if (now == null) {
                return Json.o("Success", 0, "ErrorCode", "unknown profile " + profileId);
            }
        }
        req.relay.publish(published(house, "REQ_UPDATE_UDM_STATUS", "Profiles", new JSONArray().put(now)));
        return Json.o("Success", 1);
    }

    private JSONObject runProfile(TeleportRequest req, HouseState house, JSONObject body) {
        String profileId = Json.str(body, "ProfileID");
        if (profileId == null) {
            JSONArray c = Json.arrayOrText(body.opt("Content"));
            JSONObject first = c.optJSONObject(0);
            profileId = first == null ? null : Json.str(first, "Control_ID");
        }
        JSONObject profile = house.profile(profileId);
        if (profile == null) {
            return Json.o("Success", 0, "ErrorCode", "unknown profile " + profileId);
        }
        String action = body.optString("Action", "Start");
        JSONObject udm = Json.tryParse(profile.optString("Udm"));
        int udmType = udm == null ? 0 : udm.optInt("UdmType", 0);
        if (udmType == 1 && "Start".equalsIgnoreCase(action)) {
            JSONArray content = new JSONArray();
            JSONArray all = udm.optJSONArray("Content");
            for (int i = 0; all != null && i < all.length(); i++) {
                JSONObject item = all.optJSONObject(i);
                // "BATCH_INTERVAL" entries are the app's pauses between commands, not devices.
                if (item == null || !"BATCH_INTERVAL".equalsIgnoreCase(item.optString("Control_ID"))) {
                    content.put(item);
                }
            }
            JSONObject result = applyCommands(req.relay, house, content);
            if (result.optInt("Success") != 1) {
                return result;
            }
        } else {
            house.setProfileAction(profileId, "Start".equalsIgnoreCase(action) ? "Start" : "Stop");
            JSONObject now = house.profile(profileId);
            req.relay.publish(published(house, "REQ_UPDATE_UDM_STATUS", "Profiles", new JSONArray().put(Json.copy(now))));
        }
        return Json.o("Success", 1);
    }

    /** For the control API: sets values as the device itself would report them. */
    public static JSONObject report(Relay relay, HouseState house, String controlId, String pairs) {
        JSONArray statuses = new JSONArray();
        synchronized (house) {
            HouseState.DeviceRec d = house.device(controlId);
            if (d == null) {
                return null;
            }
            LinkedHashMap<String, String> values = Json.parsePairs(pairs);
            d.state.putAll(values);
            statuses.put(house.statusOf(d));
        }
        relay.publish(published(house, "REQ_UPDATE", "Content", statuses));
        return statuses.optJSONObject(0);
    }
}
