/*
 * Stand-in server (cloud HTTP API + teleport relay + home controller), not part of the app:
 * the home's door cameras ("vlincam"): their alarms (pictures and a clip each), the on/off
 * history of the alarm watch, and live frames. Seeded from surveillance.json of the house; the
 * pictures, frames and clips are drawn here.
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.HttpApi.ApiReply;
import standin.HttpApi.ApiRequest;

/**
 * Requests on path "vlincam", to the house's controller ({client_type:"ccu", house_id}) or to the
 * camera service ({user:"__vlincamidc"}, the house then taken from the caller's login). The body
 * is JSON text {request, ...}; the reply {"body":"{result:"ok",..}"} or {"body":"{result:"error",
 * error_message}"}:
 * <ul>
 * <li>alarms_onoffs {currentcommit}: {commits:[{commit, operation:"delete", alarm_id}] since that
 * commit, curr_commit_id, alarms:[{uuid, house_id, timestamp, video_length, pic_count}] added since,
 * onoff_records:[{command, house_id, user_id, timestamp}] newest first, status:"on"|"off"}.</li>
 * <li>pic {alarm_id, pic_index[, size]}: ok, then the picture as a binary frame whose header is
 * {type:"vlincampic", description:"{alarm_id,pic_index}"}.</li>
 * <li>video {alarm_id}: ok, then the clip as a file transfer (description "{alarm_id}").</li>
 * <li>vlincamcontrol {command:"start"|"stop", user_id, nick_name} switches the alarm watch on or off
 * (an on/off record); {command:"status", user_id} -> {status}.</li>
 * <li>delete_alarm {alarm_ids:[..]}: house owner only; each a "delete" commit, published as
 * newalarm.</li>
 * <li>realtimepicv1 {command:"start"}: ok, then one live frame as a binary frame whose header is
 * {type:"realtimepic", ...}; "stop": ok.</li>
 * </ul>
 * New commits are published as {"type":"CLIENT_PUBLISH","msg":{SubType:"newalarm", Type:"vlincam",
 * HouseId: dwelling id, Commit}}. Control calls: POST /standin/alarm house_id[, pics=2,
 * video_ms=8000] (a camera raises an alarm); POST /standin/alarm_reset house_id (the controller
 * starts over: its alarms and commits are dropped, one new alarm gets commit 1).
 */
public final class SurveillanceControl implements TeleportHandler {

    /** One house's cameras. */
    static final class Cams {
        boolean on = true;
        long commit;
        /** alarm_id -> {uuid, house_id, timestamp, video_length, pic_count, commit}. */
        final Map<String, JSONObject> alarms = new java.util.LinkedHashMap<String, JSONObject>();
        /** {commit, operation, alarm_id}, oldest first. */
        final List<JSONObject> deletes = new ArrayList<JSONObject>();
        /** Newest first. */
        final List<JSONObject> onoff = new ArrayList<JSONObject>();
        int nextAlarm = 1;
        int frame;
    }

    private final Store store;
    private final Map<String, Cams> houses = new ConcurrentHashMap<String, Cams>();

    private SurveillanceControl(Store store) {
        this.store = store;
    }

    public static void registerAll(Relay relay, HttpApi http, Store store) {
        System.setProperty("java.awt.headless", "true");
        SurveillanceControl c = new SurveillanceControl(store);
        relay.register("vlincam", c);
        http.register("/standin/alarm", req -> c.raiseAlarm(relay, req));
        http.register("/standin/alarm_reset", req -> c.reset(relay, req));
    }

    private synchronized Cams cams(HouseState house) throws IOException {
        Cams c = houses.get(house.id);
        if (c == null) {
            c = new Cams();
            File f = new File(house.dir, "surveillance.json");
            if (f.isFile()) {
                JSONObject seed = Json.readObject(f);
                c.on = !"off".equals(seed.optString("status", "on"));
                JSONArray a = seed.optJSONArray("alarms");
                for (int i = 0; a != null && i < a.length(); i++) {
                    JSONObject alarm = Json.getObject(a, i);
                    Json.put(alarm, "house_id", house.id);
                    Json.put(alarm, "commit", ++c.commit);
                    c.alarms.put(alarm.optString("uuid"), alarm);
                }
                JSONArray r = seed.optJSONArray("onoff_records");
                for (int i = 0; r != null && i < r.length(); i++) {
                    JSONObject rec = Json.getObject(r, i);
                    Json.put(rec, "house_id", house.id);
                    c.onoff.add(rec);
                }
            }
            c.nextAlarm = c.alarms.size() + 1;
            houses.put(house.id, c);
        }
        return c;
    }

    private static JSONObject ok(Object... kv) {
        JSONObject o = Json.o(kv);
        Json.put(o, "result", "ok");
        return TeleportRequest.bodyReply(o);
    }

    private static JSONObject error(String message) {
        return TeleportRequest.bodyReply(Json.o("result", "error", "error_message", message));
    }

    /** The house: the addressed controller's, else the one the caller logged in for. */
    private HouseState houseOf(TeleportRequest req) {
        if (req.house != null) {
            return req.house;
        }
        JSONObject identity = req.from.identity;
        return identity == null ? null : store.houseByEquipment(Json.str(identity, "house_id"));
    }

    @Override
    public JSONObject handle(TeleportRequest req) throws Exception {
        HouseState house = houseOf(req);
        JSONObject body = req.body();
        if (house == null) {
            return Json.o("err", "no handler found");
        }
        if (body == null) {
            return error("body missing");
        }
        Cams c = cams(house);
        String request = body.optString("request");
        switch (request) {
        case "alarms_onoffs":
            return sync(c, body);
        case "pic":
            return picture(req, c, body);
        case "video":
            return video(req, c, body);
        case "vlincamcontrol":
            return control(req, house, c, body);
        case "delete_alarm":
            return delete(req, house, c, body);
        case "realtimepicv1":
            return realtime(req, c, body);
        default:
            return error("unknown request " + request);
        }
    }

    private JSONObject sync(Cams c, JSONObject body) {
        long since = body.optLong("currentcommit", 0);
        JSONArray commits = new JSONArray();
        JSONArray alarms = new JSONArray();
        JSONArray records = new JSONArray();
        synchronized (c) {
            for (JSONObject d : c.deletes) {
                if (d.optLong("commit") > since) {
                    commits.put(d);
                }
            }
            for (JSONObject a : c.alarms.values()) {
                if (a.optLong("commit") > since) {
                    JSONObject copy = Json.copy(a);
                    copy.remove("commit");
                    alarms.put(copy);
                }
            }
            for (JSONObject r : c.onoff) {
                records.put(r);
            }
            return ok("commits", commits, "curr_commit_id", c.commit, "alarms", alarms, "onoff_records", records,
                    "status", c.on ? "on" : "off");
        }
    }

    private JSONObject picture(TeleportRequest req, Cams c, JSONObject body) throws IOException {
        String id = body.optString("alarm_id");
        int index = body.optInt("pic_index", -1);
        JSONObject alarm;
        synchronized (c) {
            alarm = c.alarms.get(id);
        }
        if (alarm == null) {
            return error("unknown alarm " + id);
        }
        if (index < 0 || index >= alarm.optInt("pic_count")) {
            return error("no picture " + index + " of alarm " + id);
        }
        req.reply(ok());
        int w = 160;
        int h = 120;
        String size = body.optString("size");
        if (size.matches("\\d{2,4}x\\d{2,4}")) {
            w = Integer.parseInt(size.substring(0, size.indexOf('x')));
            h = Integer.parseInt(size.substring(size.indexOf('x') + 1));
        }
        byte[] jpeg = draw(w, h, id.hashCode(), index);
        JSONObject header = Json.o("type", "vlincampic", "from", req.self(),
                "description", Json.o("alarm_id", id, "pic_index", index).toString());
        req.relay.sendStream(req.from, header, jpeg);
        StandInLog.log("vlincam", "pic " + id + "/" + index + " sent, " + jpeg.length + " bytes");
        return null;
    }

    private JSONObject video(TeleportRequest req, Cams c, JSONObject body) {
        String id = body.optString("alarm_id");
        JSONObject alarm;
        synchronized (c) {
            alarm = c.alarms.get(id);
        }
        if (alarm == null) {
            return error("unknown alarm " + id);
        }
        req.reply(ok());
        // The clip stands for the camera's recording; nothing here decodes it.
        byte[] clip = ("vlincamvideo clip of alarm " + id + ", " + alarm.optLong("video_length") + " ms\n")
                .repeat(64).getBytes(StandardCharsets.UTF_8);
        FileTransfer t = req.relay.sendFile(req.from, id + ".mp4", clip, Json.o("alarm_id", id).toString(),
                Json.o("user", "__vlincamidc", "type", "vlincamvideo"));
        StandInLog.log("vlincam", "video " + id + " sending as transfer " + t.id);
        return null;
    }

    private JSONObject control(TeleportRequest req, HouseState house, Cams c, JSONObject body) {
        String command = body.optString("command");
        String userId = Json.str(body, "user_id");
        if (userId == null || userId.isEmpty()) {
            return error("user_id missing");
        }
        synchronized (c) {
            if ("status".equals(command)) {
                return ok("status", c.on ? "on" : "off");
            }
            if (!"start".equals(command) && !"stop".equals(command)) {
                return error("unknown command " + command);
            }
            if (Json.str(body, "nick_name") == null) {
                return error("nick_name missing");
            }
            c.on = "start".equals(command);
            c.onoff.add(0, Json.o("command", command, "house_id", house.id, "user_id", userId,
                    "timestamp", System.currentTimeMillis()));
            StandInLog.log("vlincam", house.id + " watch " + command + " by " + userId);
            return ok("status", c.on ? "on" : "off");
        }
    }

    private JSONObject delete(TeleportRequest req, HouseState house, Cams c, JSONObject body) {
        Store.UserRec u = store.userById(req.from.userId);
        if (u == null || u.role != 1 || !u.houses.contains(house.id)) {
            return error("only the house owner deletes alarms");
        }
        JSONArray ids = body.optJSONArray("alarm_ids");
        if (ids == null || ids.length() == 0) {
            return error("alarm_ids missing");
        }
        long commit;
        synchronized (c) {
            for (int i = 0; i < ids.length(); i++) {
                if (!c.alarms.containsKey(ids.optString(i))) {
                    return error("unknown alarm " + ids.optString(i));
                }
            }
            for (int i = 0; i < ids.length(); i++) {
                c.alarms.remove(ids.optString(i));
                c.deletes.add(Json.o("commit", ++c.commit, "operation", "delete", "alarm_id", ids.optString(i)));
            }
            commit = c.commit;
        }
        StandInLog.log("vlincam", house.id + " deleted " + ids.length() + " alarms, commit " + commit);
        publish(req.relay, house, commit);
        return ok();
    }

    private JSONObject realtime(TeleportRequest req, Cams c, JSONObject body) throws IOException {
        String command = body.optString("command");
        if ("stop".equals(command)) {
            return ok();
        }
        if (!"start".equals(command)) {
            return error("unknown command " + command);
        }
        int n;
        synchronized (c) {
            n = c.frame++;
        }
        req.reply(ok());
        req.relay.sendStream(req.from, Json.o("type", "realtimepic", "from", req.self(), "frame", n),
                draw(320, 240, 0x2040, n));
        return null;
    }

    private static void publish(Relay relay, HouseState house, long commit) {
        relay.publish(Json.o("type", "CLIENT_PUBLISH", "msg",
                Json.o("SubType", "newalarm", "Type", "vlincam", "HouseId", house.id, "Commit", commit)));
    }

    /** A small JPEG: a colour per seed, a square that moves with n. */
    static byte[] draw(int w, int h, int seed, int n) throws IOException {
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(new Color(0x30 + (seed & 0x3f), 0x50 + ((seed >> 6) & 0x3f), 0x80 + ((seed >> 12) & 0x3f)));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0xe0, 0xd0, 0x50));
        int size = h / 3;
        g.fillRect((n * 17) % (w - size), h / 3, size, size);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "jpg", out);
        return out.toByteArray();
    }

    private HouseState house(ApiRequest req) {
        HouseState h = store.house(req.get("house_id"));
        return h != null ? h : store.houseByEquipment(req.get("house_id"));
    }

    private ApiReply raiseAlarm(Relay relay, ApiRequest req) throws IOException {
        HouseState house = house(req);
        if (house == null) {
            return ApiReply.json(400, Json.o("ok", false, "error", "unknown house"));
        }
        Cams c = cams(house);
        JSONObject alarm;
        synchronized (c) {
            alarm = newAlarm(house, c, req);
        }
        publish(relay, house, alarm.optLong("commit"));
        StandInLog.log("vlincam", house.id + " alarm " + alarm);
        return ApiReply.json(200, Json.o("ok", true, "alarm", alarm));
    }

    private static JSONObject newAlarm(HouseState house, Cams c, ApiRequest req) {
        int pics = req.opt("pics").isEmpty() ? 2 : Integer.parseInt(req.opt("pics"));
        long video = req.opt("video_ms").isEmpty() ? 8000 : Long.parseLong(req.opt("video_ms"));
        String id = String.format("A%04d", c.nextAlarm++);
        while (c.alarms.containsKey(id)) {
            id = String.format("A%04d", c.nextAlarm++);
        }
        JSONObject alarm = Json.o("uuid", id, "house_id", house.id, "timestamp", System.currentTimeMillis(),
                "video_length", video, "pic_count", pics, "commit", ++c.commit);
        c.alarms.put(id, alarm);
        return alarm;
    }

    private ApiReply reset(Relay relay, ApiRequest req) throws IOException {
        HouseState house = house(req);
        if (house == null) {
            return ApiReply.json(400, Json.o("ok", false, "error", "unknown house"));
        }
        Cams c = cams(house);
        JSONObject alarm;
        synchronized (c) {
            c.alarms.clear();
            c.deletes.clear();
            c.commit = 0;
            alarm = newAlarm(house, c, req);
        }
        publish(relay, house, alarm.optLong("commit"));
        StandInLog.log("vlincam", house.id + " controller reset, commit " + alarm.optLong("commit"));
        return ApiReply.json(200, Json.o("ok", true, "alarm", alarm));
    }
}
