/*
 * Stand-in server (cloud HTTP API + teleport relay + home controller), not part of the app:
 * the home controller's security panel on "vlincontrol" (its alarms, its arming state and who
 * changed it), seeded from security.json of the house.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.HttpApi.ApiReply;
import standin.HttpApi.ApiRequest;

/**
 * Body types (reply {"body":"<JSON text>"}); HouseId is the controller's id (equipment_id):
 * <ul>
 * <li>Request_Security_List {HouseId} -> {HouseId, Security:{Type:"SECURITY", Data:["{DefenceArea,
 * DeviceName, Id, Timestamp}",..]}, History:{Type:"SECURITY_STAUTS_HISTORY", Data:[{FromUserId,
 * From, Status, Timestamp}]}} (Timestamp in seconds).</li>
 * <li>Security_Get_Status {HouseId} -> {HouseId, Status} (1 armed, 0 disarmed).</li>
 * <li>Security_Set_Status {HouseId, Status:0|1, From, FromUserId} -> {Success:1}; the change is
 * kept in the history and, half a second later (the panel switching its zones), pushed to the
 * house's people as {Type:"Security_Status_Update",
 * HouseId, Status, From, FromUserId, Timestamp}. Bad input -> {Success:0, ErrorCode}.</li>
 * </ul>
 * Control calls: POST /standin/security_alarm house_id, area (DefenceArea)[, device]: the panel
 * raises an alarm, pushed as {Type:"SECURITY", HouseId, Data:["{..}"]}; POST
 * /standin/security_status house_id, status (0|1), user (id or name): someone else of the house
 * arms or disarms (as Security_Set_Status from their phone).
 */
public final class SecurityControl {

    /** One house's panel. */
    static final class Panel {
        int status;
        final List<JSONObject> alarms = new ArrayList<JSONObject>();
        final List<JSONObject> history = new ArrayList<JSONObject>();
        int nextId = 1;
    }

    private final Store store;
    private final Relay relay;
    private final Map<String, Panel> panels = new ConcurrentHashMap<String, Panel>();
    /** How long the panel takes to switch its zones after a Security_Set_Status. */
    private static final long SWITCH_MS = 500;
    private final java.util.concurrent.ScheduledExecutorService later =
            java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "security-panel");
                t.setDaemon(true);
                return t;
            });

    private SecurityControl(Store store, Relay relay) {
        this.store = store;
        this.relay = relay;
    }

    public static void registerAll(VlinControlHandler vlincontrol, HttpApi http, Store store, Relay relay) {
        SecurityControl c = new SecurityControl(store, relay);
        vlincontrol.register("Request_Security_List", c::list);
        vlincontrol.register("Security_Get_Status", c::getStatus);
        vlincontrol.register("Security_Set_Status", c::setStatus);
        http.register("/standin/security_alarm", c::raiseAlarm);
        http.register("/standin/security_status", c::changeStatus);
    }

    private synchronized Panel panel(HouseState house) throws IOException {
        Panel p = panels.get(house.id);
        if (p == null) {
            p = new Panel();
            File f = new File(house.dir, "security.json");
            if (f.isFile()) {
                JSONObject seed = Json.readObject(f);
                p.status = seed.optInt("status", 0);
                JSONArray a = seed.optJSONArray("alarms");
                for (int i = 0; a != null && i < a.length(); i++) {
                    p.alarms.add(Json.getObject(a, i));
                }
                JSONArray h = seed.optJSONArray("history");
                for (int i = 0; h != null && i < h.length(); i++) {
                    p.history.add(Json.getObject(h, i));
                }
            }
            p.nextId = p.alarms.size() + 1;
            panels.put(house.id, p);
        }
        return p;
    }

    private static JSONObject fail(String code) {
        return Json.o("Success", 0, "ErrorCode", code);
    }

    private JSONObject list(TeleportRequest req, HouseState house, JSONObject body) throws IOException {
        Panel p = panel(house);
        JSONArray alarms = new JSONArray();
        JSONArray history = new JSONArray();
        synchronized (p) {
            for (JSONObject a : p.alarms) {
                // the controller hands each alarm on as JSON text
                alarms.put(a.toString());
            }
            for (JSONObject h : p.history) {
                history.put(h);
            }
        }
        return Json.o("HouseId", house.equipmentId,
                "Security", Json.o("Type", "SECURITY", "Data", alarms),
                "History", Json.o("Type", "SECURITY_STAUTS_HISTORY", "Data", history));
    }

    private JSONObject getStatus(TeleportRequest req, HouseState house, JSONObject body) throws IOException {
        Panel p = panel(house);
        synchronized (p) {
            return Json.o("HouseId", house.equipmentId, "Status", p.status);
        }
    }

    private JSONObject setStatus(TeleportRequest req, HouseState house, JSONObject body) throws IOException {
        String status = Json.str(body, "Status");
        if (!"0".equals(status) && !"1".equals(status)) {
            return fail("invalid Status " + status);
        }
        String from = Json.str(body, "From");
        String fromUserId = Json.str(body, "FromUserId");
        if (from == null || from.isEmpty() || fromUserId == null || fromUserId.isEmpty()) {
            return fail("From missing");
        }
        // the answer first; the news of the change goes to everyone in the house once the panel
        // has switched its zones (a moment later)
        req.replyBody(Json.o("Success", 1));
        apply(house, Integer.parseInt(status), from, fromUserId, SWITCH_MS);
        return null;
    }

    /** Sets the panel's state, keeps it in the history and pushes the change after delayMs. */
    private void apply(HouseState house, int status, String from, String fromUserId, long delayMs) throws IOException {
        Panel p = panel(house);
        JSONObject update;
        synchronized (p) {
            p.status = status;
            JSONObject record = Json.o("FromUserId", fromUserId, "From", from, "Status", p.status,
                    "Timestamp", System.currentTimeMillis() / 1000);
            p.history.add(0, record);
            update = Json.copy(record);
        }
        Json.put(update, "Type", "Security_Status_Update");
        Json.put(update, "HouseId", house.equipmentId);
        later.schedule(() -> {
            int n = pushToHouse(house, update);
            StandInLog.log("security", house.id + " status " + status + " by " + from + ", pushed to " + n);
        }, delayMs, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private ApiReply changeStatus(ApiRequest req) throws IOException {
        HouseState house = store.house(req.get("house_id"));
        if (house == null) {
            house = store.houseByEquipment(req.get("house_id"));
        }
        Store.UserRec u = store.userById(req.get("user"));
        if (u == null) {
            u = store.userByName(req.get("user"));
        }
        String status = req.opt("status");
        if (house == null || u == null || !("0".equals(status) || "1".equals(status))) {
            return ApiReply.json(400, Json.o("ok", false, "error", "house_id, user and status (0|1) needed"));
        }
        apply(house, Integer.parseInt(status), u.alias, String.valueOf(u.id), 0);
        return ApiReply.json(200, Json.o("ok", true, "status", Integer.parseInt(status), "from", u.alias));
    }

    private int pushToHouse(HouseState house, JSONObject payload) {
        int n = 0;
        for (Store.UserRec u : store.occupants(house.id)) {
            n += relay.pushToUser(u.id, payload);
        }
        return n;
    }

    private ApiReply raiseAlarm(ApiRequest req) throws IOException {
        HouseState house = store.house(req.get("house_id"));
        if (house == null) {
            house = store.houseByEquipment(req.get("house_id"));
        }
        String area = req.get("area");
        if (house == null || area == null || area.isEmpty()) {
            return ApiReply.json(400, Json.o("ok", false, "error", "house_id and area needed"));
        }
        Panel p = panel(house);
        JSONObject alarm;
        synchronized (p) {
            alarm = Json.o("Id", "S" + String.format("%04d", p.nextId++), "DefenceArea", area,
                    "DeviceName", req.opt("device").isEmpty() ? "探测器" : req.opt("device"),
                    "Timestamp", System.currentTimeMillis() / 1000);
            p.alarms.add(0, alarm);
        }
        JSONObject push = Json.o("Type", "SECURITY", "HouseId", house.equipmentId,
                "Data", new JSONArray().put(alarm.toString()));
        int n = pushToHouse(house, push);
        StandInLog.log("security", house.id + " alarm " + alarm + ", pushed to " + n);
        return ApiReply.json(200, Json.o("ok", true, "alarm", alarm, "delivered", n));
    }
}
