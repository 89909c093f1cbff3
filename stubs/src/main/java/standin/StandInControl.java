/*
 * Stand-in server (cloud HTTP API + teleport relay + home controller), not part of the app:
 * the control calls a run uses to make the server act (/standin/...): what a real cloud or home
 * would do on its own (another device signs in, a family member adds you, a device changes).
 */
package standin;

import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.HttpApi.ApiReply;
import standin.HttpApi.ApiRequest;

/**
 * Fields as query or form (or a JSON body). "user" is a user id or user name. Replies are plain
 * JSON: {"ok":true,...} or {"ok":false,"error":..}.
 * <ul>
 * <li>GET /standin/status: users, sessions, relay clients, houses.</li>
 * <li>GET /standin/sms?mobile=M[&amp;purpose=register|findpassword]: the last code sent.</li>
 * <li>POST /standin/push user, payload (JSON text): a relay push to the user's clients.</li>
 * <li>POST /standin/family user, house_id[, from, role=2]: adds the user to the house (or sets his
 * role there) and pushes {"message_type":"FAMILY","content":{from_id,to_id,role,house_id}}.</li>
 * <li>POST /standin/force_disconnect user[, udid=other-device]: the user signs in on another
 * device: a session there, the others end, FORCE_DISCONNECT pushed.</li>
 * <li>POST /standin/drop user | all=1: closes relay connections (the client reconnects).</li>
 * <li>POST /standin/send_file user, filename, text | base64[, description, from (JSON)]: a file to
 * the user's (first) client, or the one whose login identity has this session_id; GET
 * /standin/transfers lists transfers both ways with status.</li>
 * <li>POST /standin/stream user, header (JSON), base64: a live binary frame (unknown id).</li>
 * <li>POST /standin/device house_id, control_id, value ("k:v,.."): a device reports new values
 * (published as REQ_UPDATE).</li>
 * <li>POST /standin/publish payload (JSON): delivered to matching subscriptions.</li>
 * <li>POST /standin/request user, payload (JSON): a server request to the user's client.</li>
 * <li>POST /standin/expire_session token | user: the session(s) end; next calls get 20022.</li>
 * <li>POST /standin/house_version house_id: config/ re-read and re-zipped under the next version.</li>
 * </ul>
 */
public final class StandInControl {

    private final Store store;
    private final Relay relay;
    private final AccountApi accounts;

    public StandInControl(Store store, Relay relay, AccountApi accounts) {
        this.store = store;
        this.relay = relay;
        this.accounts = accounts;
    }

    public void registerAll(HttpApi http) {
        http.register("/standin/status", this::status);
        http.register("/standin/sms", this::sms);
        http.register("/standin/push", this::push);
        http.register("/standin/family", this::family);
        http.register("/standin/force_disconnect", this::forceDisconnect);
        http.register("/standin/drop", this::drop);
        http.register("/standin/send_file", this::sendFile);
        http.register("/standin/transfers", this::transfers);
        http.register("/standin/stream", this::stream);
        http.register("/standin/device", this::device);
        http.register("/standin/publish", this::publish);
        http.register("/standin/request", this::request);
        http.register("/standin/expire_session", this::expireSession);
        http.register("/standin/house_version", this::houseVersion);
    }

    private static ApiReply ok(Object... kv) {
        JSONObject o = Json.o(kv);
        Json.put(o, "ok", true);
        return ApiReply.json(200, o);
    }

    private static ApiReply fail(String error) {
        return ApiReply.json(400, Json.o("ok", false, "error", error));
    }

    private Store.UserRec user(ApiRequest req, String field) {
        String v = req.get(field);
        Store.UserRec u = store.userById(v);
        return u != null ? u : store.userByName(v);
    }

    private HouseState house(ApiRequest req) {
        HouseState h = store.house(req.get("house_id"));
        return h != null ? h : store.houseByEquipment(req.get("house_id"));
    }

    private ApiReply status(ApiRequest req) {
        JSONArray users = new JSONArray();
        for (Store.UserRec u : store.users()) {
            JSONArray sessions = new JSONArray();
            for (Store.SessionRec s : store.liveSessionsOf(u.id)) {
                sessions.put(Json.o("token", s.token, "udid", s.udid));
            }
            users.put(Json.o("user_id", u.id, "username", u.username, "mobile", u.mobile, "alias", u.alias,
                    "houses", new JSONArray(u.houses), "thirdparty", u.thirdpartyJson(), "sessions", sessions));
        }
        JSONArray peers = new JSONArray();
        for (Peer p : relay.peers()) {
            peers.put(p.toJson());
        }
        JSONArray houses = new JSONArray();
        for (HouseState h : store.houses()) {
            houses.put(h.dump());
        }
        return ok("users", users, "relay_clients", peers, "houses", houses, "relay_port", relay.publicPort);
    }

    private ApiReply sms(ApiRequest req) {
        String purpose = req.get("purpose");
        Store.SmsCode c = store.lastCode(req.opt("mobile"), purpose);
        if (c == null) {
            return fail("no code for " + req.opt("mobile"));
        }
        return ok("mobile", c.mobile, "code", c.code, "purpose", c.purpose, "used", c.used);
    }

    private ApiReply push(ApiRequest req) {
        Store.UserRec u = user(req, "user");
        JSONObject payload = Json.tryParse(req.get("payload"));
        if (u == null || payload == null) {
            return fail("user and payload (JSON) needed");
        }
        return ok("delivered", relay.pushToUser(u.id, payload));
    }

    private ApiReply family(ApiRequest req) {
        Store.UserRec u = user(req, "user");
        HouseState h = house(req);
        if (u == null || h == null) {
            return fail("user and house_id needed");
        }
        Store.UserRec from = user(req, "from");
        int role = Integer.parseInt(req.opt("role").isEmpty() ? "2" : req.opt("role"));
        synchronized (store) {
            if (from == null) {
                for (Store.UserRec o : store.occupants(h.id)) {
                    if (o != u) {
                        from = o;
                        break;
                    }
                }
            }
            if (!u.houses.contains(h.id)) {
                u.houses.add(h.id);
            }
            FamilyApi.setRole(h, u, role);
        }
        JSONObject content = Json.o("from_id", String.valueOf(from == null ? 0 : from.id), "to_id", u.id,
                "role", role, "house_id", h.id);
        JSONObject payload = Json.o("message_type", "FAMILY", "content", content);
        int n = relay.pushToUser(u.id, payload);
        StandInLog.log("control", "FAMILY " + u.username + " added to " + h.id + ", pushed to " + n);
        return ok("delivered", n, "payload", payload);
    }

    private ApiReply forceDisconnect(ApiRequest req) {
        Store.UserRec u = user(req, "user");
        if (u == null) {
            return fail("user needed");
        }
        String udid = req.opt("udid").isEmpty() ? "other-device" : req.opt("udid");
        Store.SessionRec s = store.newSession(u, udid, "");
        int ended = accounts.kickOthers(u.id, s.token, udid);
        return ok("token", s.token, "udid", udid, "ended_sessions", ended);
    }

    private ApiReply drop(ApiRequest req) {
        Store.UserRec u = user(req, "user");
        boolean all = "1".equals(req.opt("all"));
        int n = 0;
        for (Peer p : relay.peers()) {
            if (all || (u != null && p.userId == u.id)) {
                p.socket.close();
                n++;
            }
        }
        return ok("closed", n);
    }

    private Peer firstPeer(ApiRequest req) {
        Store.UserRec u = user(req, "user");
        if (u == null) {
            return null;
        }
        for (Peer p : relay.peersOfUser(u.id)) {
            if (req.get("session_id") == null || req.get("session_id").equals(Json.str(p.identity, "session_id"))) {
                return p;
            }
        }
        return null;
    }

    private ApiReply sendFile(ApiRequest req) {
        Peer p = firstPeer(req);
        if (p == null) {
            return fail("no relay client for that user");
        }
        byte[] bytes;
        if (req.get("base64") != null) {
            bytes = Base64.getDecoder().decode(req.get("base64"));
        } else {
            bytes = req.opt("text").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
        String name = req.opt("filename").isEmpty() ? "standin.bin" : req.opt("filename");
        FileTransfer t = relay.sendFile(p, name, bytes, req.get("description"), Json.tryParse(req.get("from")));
        return ok("transfer", t.toJson());
    }

    private ApiReply transfers(ApiRequest req) {
        JSONArray list = new JSONArray();
        for (FileTransfer t : relay.transfers()) {
            if (req.get("id") == null || req.get("id").equals(t.id)) {
                list.put(t.toJson());
            }
        }
        return ok("transfers", list);
    }

    private ApiReply stream(ApiRequest req) {
        Peer p = firstPeer(req);
        JSONObject header = Json.tryParse(req.get("header"));
        if (p == null || header == null || req.get("base64") == null) {
            return fail("user (connected), header (JSON) and base64 needed");
        }
        relay.sendStream(p, header, Base64.getDecoder().decode(req.get("base64")));
        return ok();
    }

    private ApiReply device(ApiRequest req) {
        HouseState h = house(req);
        if (h == null) {
            return fail("unknown house");
        }
        JSONObject s = VlinControlHandler.report(relay, h, req.get("control_id"), req.opt("value"));
        return s == null ? fail("unknown device " + req.get("control_id")) : ok("status", s);
    }

    private ApiReply publish(ApiRequest req) {
        JSONObject payload = Json.tryParse(req.get("payload"));
        if (payload == null) {
            return fail("payload (JSON) needed");
        }
        return ok("delivered", relay.publish(payload));
    }

    private ApiReply request(ApiRequest req) {
        Peer p = firstPeer(req);
        JSONObject payload = Json.tryParse(req.get("payload"));
        if (p == null || payload == null) {
            return fail("user (connected) and payload (JSON) needed");
        }
        return ok("id", relay.request(p, payload));
    }

    private ApiReply expireSession(ApiRequest req) {
        int n = 0;
        Store.SessionRec s = store.session(req.get("token"));
        if (s != null) {
            store.endSession(s, "expired");
            n++;
        }
        Store.UserRec u = req.get("user") == null ? null : user(req, "user");
        if (u != null) {
            for (Store.SessionRec x : store.liveSessionsOf(u.id)) {
                store.endSession(x, "expired");
                n++;
            }
        }
        return ok("ended", n);
    }

    private ApiReply houseVersion(ApiRequest req) throws java.io.IOException {
        HouseState h = house(req);
        if (h == null) {
            return fail("unknown house");
        }
        h.bumpVersion();
        return ok("version", h.version(), "zip", h.zipName(), "size", h.zip().length);
    }
}
