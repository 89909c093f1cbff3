/*
 * Stand-in server (cloud HTTP API + teleport relay + home controller), not part of the app:
 * the home controller's network cameras on "vlincontrol": the cameras it has added (cameras.json)
 * and those it finds on the home network (lan_cameras.json).
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Body types (reply {"body":"<JSON text>"}):
 * <ul>
 * <li>GET_DEVICE_LIST -> {DeviceList:[{SerialNumber, DeviceName, IPAddress, Port, Status,
 * AssociateRooms, UserTag, PtzEnabled, Enabled, UserName, Password, DeviceType}]}.</li>
 * <li>SEARCH_DEVICE -> {cameras:[{DeviceName, IPAddress, Status:"Added"|"New"}]}: the cameras
 * that answer on the home network, "Added" when the controller has one with that serial.</li>
 * <li>ADD_DEVICE {IPAddress, Port, DeviceName?, UserTag, AssociateRooms, UserName, Password,
 * SerialNumber?}: the camera must answer at that address (its serial is taken from it); UPDATE_DEVICE
 * {SerialNumber, ...} changes a known camera; DELETE_DEVICE {SerialNumber}. Each -> {Success:1}
 * and CUSTOM_DEVICE_STATUS published, or {Success:0, ErrorCode} for bad input.</li>
 * <li>CONTROL_DEVICE {SerialNumber, ActionType}: "ENABLED" / "DISABLED" switch the camera on or
 * off, "SHAKE" (a test move) needs it enabled -> {Success:1}; {Success:0, ErrorCode} for an unknown
 * camera or action.</li>
 * </ul>
 */
public final class CameraControl {

    private static final Pattern IPV4 = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    /** House id -> the cameras found on its network. */
    private final Map<String, List<JSONObject>> lan = new ConcurrentHashMap<String, List<JSONObject>>();

    public static void registerAll(VlinControlHandler vlincontrol) {
        CameraControl c = new CameraControl();
        vlincontrol.register("GET_DEVICE_LIST", c::deviceList);
        vlincontrol.register("SEARCH_DEVICE", c::search);
        vlincontrol.register("ADD_DEVICE", c::add);
        vlincontrol.register("UPDATE_DEVICE", c::update);
        vlincontrol.register("DELETE_DEVICE", c::delete);
        vlincontrol.register("CONTROL_DEVICE", c::control);
    }

    private List<JSONObject> lanCameras(HouseState house) throws IOException {
        List<JSONObject> list = lan.get(house.id);
        if (list == null) {
            list = new ArrayList<JSONObject>();
            File f = new File(house.dir, "lan_cameras.json");
            if (f.isFile()) {
                JSONArray arr = Json.readArray(f);
                for (int i = 0; i < arr.length(); i++) {
                    list.add(Json.getObject(arr, i));
                }
            }
            lan.put(house.id, list);
        }
        return list;
    }

    private static JSONObject fail(String code) {
        return Json.o("Success", 0, "ErrorCode", code);
    }

    private JSONObject deviceList(TeleportRequest req, HouseState house, JSONObject body) {
        JSONArray list = new JSONArray();
        for (JSONObject c : house.cameras()) {
            list.put(c);
        }
        return Json.o("DeviceList", list);
    }

    private JSONObject search(TeleportRequest req, HouseState house, JSONObject body) throws IOException {
        JSONArray found = new JSONArray();
        synchronized (house) {
            for (JSONObject c : lanCameras(house)) {
                JSONObject added = house.camera(c.optString("SerialNumber"));
                found.put(Json.o("DeviceName", added != null ? added.optString("DeviceName") : c.optString("DeviceName"),
                        "IPAddress", c.optString("IPAddress"), "Status", added != null ? "Added" : "New"));
            }
        }
        StandInLog.log("camera", "SEARCH_DEVICE " + house.id + " found " + found.length());
        return Json.o("cameras", found);
    }

    /** The fields a person sets, checked as a controller would before it talks to the camera. */
    private static String checkFields(JSONObject body) {
        if (body.has("IPAddress") && !IPV4.matcher(body.optString("IPAddress")).matches()) {
            return "invalid IPAddress";
        }
        if (body.has("Port")) {
            int port;
            try {
                port = Integer.parseInt(body.optString("Port").trim());
            } catch (NumberFormatException e) {
                return "invalid Port";
            }
            if (port < 1 || port > 65535) {
                return "invalid Port";
            }
        }
        if (body.has("UserTag") && body.optString("UserTag").trim().isEmpty()) {
            return "UserTag missing";
        }
        if (body.has("UserName") && body.optString("UserName").isEmpty()) {
            return "UserName missing";
        }
        return null;
    }

    private static JSONObject cameraFrom(JSONObject body, JSONObject old) {
        JSONObject c = old == null ? new JSONObject() : Json.copy(old);
        for (String k : new String[] {"IPAddress", "Port", "DeviceName", "SerialNumber", "AssociateRooms", "UserTag",
            "PtzEnabled", "Enabled", "UserName", "Password"}) {
            if (body.has(k) && !body.isNull(k)) {
                Json.put(c, k, body.opt(k));
            }
        }
        if (body.has("Port")) {
            Json.put(c, "Port", Integer.parseInt(body.optString("Port").trim()));
        }
        Json.put(c, "Status", "Added");
        Json.put(c, "DeviceType", "camera");
        return c;
    }

    private JSONObject add(TeleportRequest req, HouseState house, JSONObject body) throws IOException {
        if (!body.has("IPAddress")) {
            return fail("IPAddress missing");
        }
        String bad = checkFields(body);
        if (bad != null) {
            return fail(bad);
        }
        synchronized (house) {
            JSONObject found = null;
            for (JSONObject c : lanCameras(house)) {
                if (c.optString("IPAddress").equals(body.optString("IPAddress"))) {
                    found = c;
                }
            }
            if (found == null) {
                return fail("no camera answers at " + body.optString("IPAddress"));
            }
            String serial = found.optString("SerialNumber");
            if (house.camera(serial) != null) {
                return fail("device exists");
            }
            JSONObject cam = cameraFrom(body, null);
            Json.put(cam, "SerialNumber", serial);
            if (cam.optString("DeviceName").isEmpty()) {
                Json.put(cam, "DeviceName", found.optString("DeviceName"));
            }
            if (!cam.has("PtzEnabled")) {
                Json.put(cam, "PtzEnabled", found.optInt("PtzEnabled", 0));
            }
            if (!cam.has("Enabled")) {
                Json.put(cam, "Enabled", 1);
            }
            house.putCamera(cam);
            StandInLog.log("camera", "ADD_DEVICE " + house.id + " " + serial + " at " + cam.optString("IPAddress"));
        }
        req.relay.publish(VlinControlHandler.published(house, "CUSTOM_DEVICE_STATUS"));
        return Json.o("Success", 1);
    }

    private JSONObject update(TeleportRequest req, HouseState house, JSONObject body) {
        String serial = Json.str(body, "SerialNumber");
        String bad = checkFields(body);
        if (bad != null) {
            return fail(bad);
        }
        synchronized (house) {
            JSONObject old = house.camera(serial);
            if (old == null) {
                return fail("unknown device " + serial);
            }
            JSONObject now = cameraFrom(body, old);
            house.putCamera(now);
            StandInLog.log("camera", "UPDATE_DEVICE " + house.id + " " + serial + " now " + now);
        }
        req.relay.publish(VlinControlHandler.published(house, "CUSTOM_DEVICE_STATUS"));
        return Json.o("Success", 1);
    }

    private JSONObject delete(TeleportRequest req, HouseState house, JSONObject body) {
        String serial = Json.str(body, "SerialNumber");
        if (!house.removeCamera(serial)) {
            return fail("unknown device " + serial);
        }
        StandInLog.log("camera", "DELETE_DEVICE " + house.id + " " + serial);
        req.relay.publish(VlinControlHandler.published(house, "CUSTOM_DEVICE_STATUS"));
        return Json.o("Success", 1);
    }

    private JSONObject control(TeleportRequest req, HouseState house, JSONObject body) {
        String action = body.optString("ActionType");
        synchronized (house) {
            JSONObject cam = house.camera(Json.str(body, "SerialNumber"));
            if (cam == null) {
                return fail("unknown device " + Json.str(body, "SerialNumber"));
            }
            if ("ENABLED".equals(action) || "DISABLED".equals(action)) {
                JSONObject now = Json.copy(cam);
                Json.put(now, "Enabled", "ENABLED".equals(action) ? 1 : 0);
                house.putCamera(now);
            } else if (!"SHAKE".equals(action)) {
                return fail("unknown ActionType " + action);
            } else if (cam.optInt("Enabled", 1) != 1) {
                return fail("device disabled");
            }
        }
        StandInLog.log("camera", "CONTROL_DEVICE " + house.id + " " + Json.str(body, "SerialNumber") + " " + action);
        return Json.o("Success", 1);
    }
}
