/*
 * Stand-in server (cloud HTTP API + teleport relay + home controller), not part of the app:
 * the home controller's door phone ("vlindphone"): the call line of each house with the lobby unit
 * (HA_MAIN) and the management office (MANAGE), and the lobby unit's camera frames on "vlincam".
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.HttpApi.ApiReply;
import standin.HttpApi.ApiRequest;

/**
 * Requests {"to":{house_id, client_type:"ccu"}, "path":"vlindphone", "body":'{"request":X}'}; the
 * reply is {"body":'{"result":"ok"|"error", "error"?:'{code, description}', ...}'}:
 * <ul>
 * <li>dphone_state -> also "dphone_state":'{HouseId, State, SubType:"dphone_status", caller?}'.</li>
 * <li>dphone_accept: CALLING -> INCALL (else error 1403).</li>
 * <li>opendoor: INCALL with the lobby unit -> the door opens (else error 1404).</li>
 * <li>terminate: any call ends -> IDLE.</li>
 * <li>call_manage: IDLE -> CALLINGOUT to the management office (else error 1402 "Busy now").</li>
 * </ul>
 * Every change of state is published as {"type":"CLIENT_PUBLISH","msg":{"SubType":"dphone_status",
 * "HouseId":dwelling id,"State":S,"Caller"?:HA_MAIN|MANAGE,"Note"?:text}} (the app subscribes with
 * its house's id, the dwelling id, unlike vlinControl's equipment id).
 * "vlincam" with body {"request":"realtimedoorphone","command":"start"}: while the lobby unit
 * rings or talks, the reply {"result":"ok"} comes with one JPEG frame, a binary frame whose header
 * {from, description:"realtimedoorphone", frame:n} names no transfer; otherwise result "error".
 * Other vlincam requests go to the handler registered before this one.
 * <p>
 * POST /standin/doorphone house_id, action: ring [caller=HA_MAIN|MANAGE] (the unit or the office
 * calls), answer (the office takes the app's call-out), hangup [note] (the other end hangs up),
 * busy (the line is taken elsewhere), or none: the line as {state, caller, door_opened, frames,
 * requests}.
 */
public final class DoorPhone {

    public static final String SUB_TYPE = "dphone_status";

    /** One house's line. */
    static final class Line {
        String state = "IDLE";
        String caller;
        int doorOpened;
        int frames;
        final List<String> requests = new ArrayList<String>();
    }

    private final Store store;
    private final Relay relay;
    private final Map<String, Line> lines = new LinkedHashMap<String, Line>();
    private TeleportHandler cameraHandler;

    public DoorPhone(Store store, Relay relay) {
        this.store = store;
        this.relay = relay;
    }

    public void registerAll(HttpApi http) {
        cameraHandler = relay.handler("vlincam");
        relay.register("vlindphone", this::request);
        relay.register("vlincam", this::camera);
        http.register("/standin/doorphone", this::control);
    }

    private synchronized Line line(HouseState h) {
        return lines.computeIfAbsent(h.id, k -> new Line());
    }

    private static JSONObject result(String result, int code, String description) {
        JSONObject o = Json.o("result", result);
        if (code != 0) {
            Json.put(o, "error", Json.o("code", code, "description", description).toString());
        }
        return o;
    }

    private static JSONObject ok() {
        return result("ok", 0, null);
    }

    /** Sets the state and publishes it; a note goes with it when given. */
    private void change(HouseState h, Line l, String state, String caller, String note) {
        synchronized (this) {
            l.state = state;
            l.caller = caller;
        }
        JSONObject msg = Json.o("SubType", SUB_TYPE, "HouseId", h.id, "State", state, "Caller", caller, "Note", note);
        relay.publish(Json.o("type", "CLIENT_PUBLISH", "msg", msg));
        StandInLog.log("dphone", h.id + " -> " + state + (caller == null ? "" : " (" + caller + ")") + (note == null ? "" : " note " + note));
    }

    private JSONObject request(TeleportRequest req) {
        HouseState h = req.house;
        JSONObject body = req.body();
        if (h == null) {
            return Json.o("err", "no handler found");
        }
        if (body == null || !body.has("request")) {
            return Json.o("err", "body.request missing");
        }
        Line l = line(h);
        String what = body.optString("request");
        String state;
        String caller;
        synchronized (this) {
            l.requests.add(what);
            state = l.state;
            caller = l.caller;
        }
        JSONObject reply;
        switch (what) {
        case "dphone_state":
            reply = ok();
            Json.put(reply, "dphone_state", Json.o("HouseId", h.id, "State", state, "SubType", SUB_TYPE, "caller", caller).toString());
            break;
        case "dphone_accept":
            if (!"CALLING".equals(state)) {
                reply = result("error", 1403, "no call to accept");
            } else {
                change(h, l, "INCALL", caller, null);
                reply = ok();
            }
            break;
        case "opendoor":
            if (!"INCALL".equals(state) || !"HA_MAIN".equals(caller)) {
                reply = result("error", 1404, "no door to open");
            } else {
                synchronized (this) {
                    l.doorOpened++;
                }
                StandInLog.log("dphone", h.id + " door opened");
                reply = ok();
            }
            break;
        case "terminate":
            if (!"IDLE".equals(state)) {
                change(h, l, "IDLE", null, null);
            }
            reply = ok();
            break;
        case "call_manage":
            if (!"IDLE".equals(state)) {
                reply = result("error", 1402, "Busy now");
            } else {
                change(h, l, "CALLINGOUT", "MANAGE", null);
                reply = ok();
            }
            break;
        default:
            return Json.o("err", "unknown request " + what);
        }
        return TeleportRequest.bodyReply(reply);
    }

    private JSONObject camera(TeleportRequest req) throws Exception {
        JSONObject body = req.body();
        if (body == null || !"realtimedoorphone".equals(body.optString("request"))) {
            return cameraHandler != null ? cameraHandler.handle(req) : Json.o("err", "no handler found");
        }
        if (req.house == null) {
            return Json.o("err", "no handler found");
        }
        Line l = line(req.house);
        int frame;
        synchronized (this) {
            if (!"HA_MAIN".equals(l.caller) || !("CALLING".equals(l.state) || "INCALL".equals(l.state))) {
                return TeleportRequest.bodyReply(result("error", 1404, "the lobby unit is not calling"));
            }
            frame = ++l.frames;
        }
        relay.sendStream(req.from, Json.o("from", req.self(), "description", "realtimedoorphone", "frame", frame), jpeg(frame));
        return TeleportRequest.bodyReply(ok());
    }

    /** A small picture of the lobby: a bar that moves one step a frame. */
    static byte[] jpeg(int frame) throws IOException {
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x5a6e7f));
        g.fillRect(0, 0, 160, 120);
        g.setColor(new Color(0xe0c068));
        g.fillRect((frame * 8) % 160, 40, 24, 40);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    private ApiReply control(ApiRequest req) {
        HouseState h = store.house(req.get("house_id"));
        if (h == null) {
            h = store.houseByEquipment(req.get("house_id"));
        }
        if (h == null) {
            return ApiReply.json(400, Json.o("ok", false, "error", "unknown house"));
        }
        Line l = line(h);
        String action = req.opt("action");
        String state;
        synchronized (this) {
            state = l.state;
        }
        String error = null;
        switch (action) {
        case "":
            break;
        case "ring":
            String caller = req.opt("caller").isEmpty() ? "HA_MAIN" : req.opt("caller");
            if (!"HA_MAIN".equals(caller) && !"MANAGE".equals(caller)) {
                error = "caller is HA_MAIN or MANAGE";
            } else if (!"IDLE".equals(state)) {
                error = "the line is " + state;
            } else {
                change(h, l, "CALLING", caller, null);
            }
            break;
        case "answer":
            if (!"CALLINGOUT".equals(state)) {
                error = "no call-out to answer (the line is " + state + ")";
            } else {
                change(h, l, "INCALL", "MANAGE", null);
            }
            break;
        case "hangup":
            change(h, l, "IDLE", null, req.get("note"));
            break;
        case "busy":
            change(h, l, "BUSY", null, null);
            break;
        default:
            error = "action is ring, answer, hangup or busy";
        }
        synchronized (this) {
            JSONObject o = Json.o("ok", error == null, "error", error, "state", l.state, "caller", l.caller,
                    "door_opened", l.doorOpened, "frames", l.frames, "requests", new JSONArray(l.requests));
            return ApiReply.json(error == null ? 200 : 400, o);
        }
    }
}
