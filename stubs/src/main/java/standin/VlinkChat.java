/*
 * Stand-in server (cloud HTTP API + teleport relay + home controller), not part of the app:
 * the chat service ("vlink"): contacts, stored messages, unread counts, and the teleport service
 * user "__vlinkidc" that takes messages, files and read receipts.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.HttpApi.ApiError;
import standin.HttpApi.ApiReply;
import standin.HttpApi.ApiRequest;

/**
 * Seeded from vlink.json: roles, service contacts (one of them the helper, role 2), groups (one
 * per house, whose occupants are its members) and the stored messages. A user's contacts are the
 * other occupants of his houses (role 1), the service contacts, and the groups of his houses.
 * <ul>
 * <li>GET|POST /api/vlink/get_contacts -> {individuals:[..], groups:[..], role:[{role_type, role_name}]}.</li>
 * <li>/api/vlink/get_last_message -> [{chat_object_id, isGroup, message_id, sent_date, type, body, url?}],
 * the newest message of each conversation.</li>
 * <li>/api/vlink/get_new_messages_count -> [{chat_object_id, isGroup, un_read_count}] for the
 * conversations with messages the user has not read.</li>
 * <li>/api/vlink/get_messages other_id | group_id, page_size (20), page? -> {messages:[{message_id,
 * from_id, to_id, group_id, sent_date, type, body, url?}], page}: pages count from 0, the oldest;
 * without page the newest page.</li>
 * <li>/download/vlink/NAME: a picture or voice clip a client sent.</li>
 * <li>teleport to {user:"__vlinkidc"}: send_message {session_token, msg{from_id, to_id, group_id,
 * type, body:'{"substance":..}'}} -> {msg:{Rescode, Msg, Data:'{message_id, sent_date, media_url}'}};
 * the recipients get a push {message_type:"CHAT", content:'{group_id, from_id, body, url?, type, date,
 * chat_id}'}. With a file (type 1 voice, 2 picture) the same method comes as the start_binary
 * description and the reply as the end_binary "resp" {msg:'<the same text>'}. acknowledgement
 * {msg{from_id, message_id}} marks the conversation read up to that message.</li>
 * <li>POST /standin/chat_message from, to | group, text[, type]: another user sends a message.</li>
 * <li>GET /standin/chat_messages [user]: the stored messages (with who has read them).</li>
 * </ul>
 * Rescodes: 10000 ok, 20022 session expired, 10001 bad parameters, 10004 no such contact.
 */
public final class VlinkChat {

    public static final String SERVICE_USER = "__vlinkidc";
    public static final int PAGE_SIZE = 20;

    /** One stored message. */
    static final class Msg {
        int id;
        int from;
        int to;
        int group;
        int type;
        String text;
        String url;
        /** Seconds, as the app keeps them. */
        long date;
        final Set<Integer> readBy = new LinkedHashSet<Integer>();

        JSONObject toJson() {
            JSONObject o = Json.o("message_id", id, "from_id", from, "to_id", to, "group_id", group,
                    "sent_date", date, "type", type, "body", body());
            if (url != null) {
                Json.put(o, "url", url);
            }
            return o;
        }

        String body() {
            return Json.o("substance", text).toString();
        }
    }

    private final Store store;
    private final Relay relay;
    private final List<JSONObject> roles = new ArrayList<JSONObject>();
    private final List<JSONObject> serviceContacts = new ArrayList<JSONObject>();
    private final List<JSONObject> groups = new ArrayList<JSONObject>();
    private final List<Msg> messages = new ArrayList<Msg>();
    /** Name under /download/vlink/ -> the file a client sent. */
    private final Map<String, String> media = new LinkedHashMap<String, String>();
    private int nextId = 1;

    public VlinkChat(Store store, Relay relay) throws IOException {
        this.store = store;
        this.relay = relay;
        File f = new File(store.getDataDir(), "vlink.json");
        if (!f.isFile()) {
            return;
        }
        JSONObject seed = Json.readObject(f);
        addAll(roles, seed.optJSONArray("roles"));
        addAll(serviceContacts, seed.optJSONArray("service_contacts"));
        addAll(groups, seed.optJSONArray("groups"));
        JSONArray seeded = seed.optJSONArray("messages");
        long now = System.currentTimeMillis() / 1000L;
        for (int i = 0; seeded != null && i < seeded.length(); i++) {
            JSONObject m = Json.getObject(seeded, i);
            Msg msg = add(m.optInt("from"), m.optInt("to"), m.optInt("group"), m.optInt("type"),
                    m.optString("text"), null, now - m.optLong("minutes_ago") * 60L);
            if (m.optBoolean("read", true)) {
                msg.readBy.addAll(recipients(msg));
            }
        }
    }

    private static void addAll(List<JSONObject> list, JSONArray array) {
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(Json.getObject(array, i));
        }
    }

    public void registerAll(HttpApi http) {
        http.register("/api/vlink/get_contacts", this::contacts);
        http.register("/api/vlink/get_last_message", this::lastMessages);
        http.register("/api/vlink/get_new_messages_count", this::newMessagesCount);
        http.register("/api/vlink/get_messages", this::getMessages);
        http.registerPrefix("/download/vlink/", this::mediaFile);
        http.register("/standin/chat_message", this::controlMessage);
        http.register("/standin/chat_messages", this::controlList);
        relay.register(SERVICE_USER, this::teleport);
        relay.registerFileHandler(SERVICE_USER, this::file);
    }

    // ---- who talks to whom

    private synchronized JSONObject serviceContact(int id) {
        for (JSONObject c : serviceContacts) {
            if (c.optInt("id") == id) {
                return c;
            }
        }
        return null;
    }

    private synchronized JSONObject group(int id) {
        for (JSONObject g : groups) {
            if (g.optInt("id") == id) {
                return g;
            }
        }
        return null;
    }

    /** The groups of the user's houses. */
    private synchronized List<JSONObject> groupsOf(Store.UserRec u) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject g : groups) {
            if (u.houses.contains(g.optString("house_id"))) {
                list.add(g);
            }
        }
        return list;
    }

    /** The users of a group: the occupants of its house. */
    private List<Integer> members(JSONObject group) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Store.UserRec u : store.occupants(group.optString("house_id"))) {
            ids.add(u.id);
        }
        return ids;
    }

    /** The other occupants of the user's houses. */
    private List<Store.UserRec> housemates(Store.UserRec u) {
        List<Store.UserRec> list = new ArrayList<Store.UserRec>();
        for (HouseState h : store.housesOf(u)) {
            for (Store.UserRec o : store.occupants(h.id)) {
                if (o.id != u.id && !list.contains(o)) {
                    list.add(o);
                }
            }
        }
        return list;
    }

    private boolean isContact(Store.UserRec u, int otherId) {
        if (serviceContact(otherId) != null) {
            return true;
        }
        for (Store.UserRec o : housemates(u)) {
            if (o.id == otherId) {
                return true;
            }
        }
        return false;
    }

    private List<Integer> recipients(Msg m) {
        List<Integer> ids = new ArrayList<Integer>();
        if (m.group != 0) {
            JSONObject g = group(m.group);
            if (g != null) {
                ids.addAll(members(g));
            }
            ids.remove(Integer.valueOf(m.from));
        } else {
            ids.add(m.to);
        }
        return ids;
    }

    /** Whether the message belongs to the user's conversation with other (a user, or a group). */
    private static boolean inConversation(Msg m, int userId, int otherId, boolean isGroup) {
        if (isGroup) {
            return m.group == otherId;
        }
        return m.group == 0 && ((m.from == userId && m.to == otherId) || (m.from == otherId && m.to == userId));
    }

    private synchronized List<Msg> conversation(int userId, int otherId, boolean isGroup) {
        List<Msg> list = new ArrayList<Msg>();
        for (Msg m : messages) {
            if (inConversation(m, userId, otherId, isGroup)) {
                list.add(m);
            }
        }
        return list;
    }

    /** Conversation key "id/isGroup" -> its messages, for every conversation the user is in. */
    private synchronized Map<String, List<Msg>> conversationsOf(Store.UserRec u) {
        Map<String, List<Msg>> map = new LinkedHashMap<String, List<Msg>>();
        List<Integer> myGroups = new ArrayList<Integer>();
        for (JSONObject g : groupsOf(u)) {
            myGroups.add(g.optInt("id"));
        }
        for (Msg m : messages) {
            String key;
            if (m.group != 0) {
                if (!myGroups.contains(m.group)) {
                    continue;
                }
                key = m.group + "/1";
            } else if (m.from == u.id) {
                key = m.to + "/0";
            } else if (m.to == u.id) {
                key = m.from + "/0";
            } else {
                continue;
            }
            map.computeIfAbsent(key, k -> new ArrayList<Msg>()).add(m);
        }
        return map;
    }

    // ---- storing and delivering

    private synchronized Msg add(int from, int to, int group, int type, String text, String url, long date) {
        Msg m = new Msg();
        m.id = nextId++;
        m.from = from;
        m.to = group != 0 ? 0 : to;
        m.group = group;
        m.type = type;
        m.text = text;
        m.url = url;
        m.date = date;
        messages.add(m);
        return m;
    }

    /** The CHAT push to every recipient's clients; returns the number of clients reached. */
    private int deliver(Msg m) {
        JSONObject content = Json.o("group_id", m.group, "from_id", m.from, "body", m.body(), "type", m.type,
                "date", m.date, "chat_id", m.id);
        if (m.url != null) {
            Json.put(content, "url", m.url);
        }
        JSONObject payload = Json.o("message_type", "CHAT", "content", content.toString());
        int n = 0;
        for (int id : recipients(m)) {
            n += relay.pushToUser(id, payload);
        }
        StandInLog.log("vlink", "message " + m.id + " from " + m.from + (m.group != 0 ? " to group " + m.group : " to " + m.to)
                + " type " + m.type + ": pushed to " + n + " clients");
        return n;
    }

    /**
     * A message the user sends: checked, stored and delivered. Returns the API reply
     * {Rescode, Msg, Data:'{message_id, sent_date, media_url}'}.
     */
    private JSONObject send(Store.UserRec u, JSONObject msg, String url) {
        if (u == null) {
            return apiReply(20022, "session expired", "");
        }
        if (msg == null) {
            return apiReply(10001, "msg missing", "");
        }
        int group = msg.optInt("group_id", 0);
        int to = msg.optInt("to_id", 0);
        int type = msg.optInt("type", -1);
        JSONObject body = Json.objectOrText(msg.opt("body"));
        String text = body == null ? "" : body.optString("substance", "");
        if (text.isEmpty() || type < 0 || type > 2) {
            return apiReply(10001, "body.substance and type 0, 1 or 2 are needed", "");
        }
        if ((type == 0) != (url == null)) {
            return apiReply(10001, type == 0 ? "a text message carries no file" : "a voice or picture message needs its file", "");
        }
        if (group != 0) {
            JSONObject g = group(group);
            if (g == null || !members(g).contains(u.id)) {
                return apiReply(10004, "no such group", "");
            }
        } else if (!isContact(u, to)) {
            return apiReply(10004, "no such contact", "");
        }
        Msg m = add(u.id, to, group, type, text, url, System.currentTimeMillis() / 1000L);
        synchronized (this) {
            m.readBy.add(u.id);
        }
        deliver(m);
        return apiReply(10000, "success", Json.o("message_id", m.id, "sent_date", m.date, "media_url", url == null ? "" : url).toString());
    }

    private static JSONObject apiReply(int code, String msg, Object data) {
        return Json.o("Rescode", code, "Msg", msg, "Data", data);
    }

    private Store.UserRec sessionUser(String token) {
        Store.SessionRec s = store.session(token);
        return s == null ? null : store.userById(s.userId);
    }

    // ---- teleport

    private JSONObject teleport(TeleportRequest req) {
        String method = req.msg.optString("method");
        Store.UserRec u = sessionUser(Json.str(req.msg, "session_token"));
        JSONObject msg = req.msg.optJSONObject("msg");
        if ("send_message".equals(method)) {
            return Json.o("msg", send(u, msg, null));
        }
        if ("acknowledgement".equals(method)) {
            if (u == null) {
                return Json.o("msg", apiReply(20022, "session expired", ""));
            }
            if (msg == null || !msg.has("from_id")) {
                return Json.o("msg", apiReply(10001, "msg.from_id missing", ""));
            }
            int read = markRead(u, msg.optInt("from_id"), msg.optInt("message_id", Integer.MAX_VALUE));
            return Json.o("msg", apiReply(10000, "success", Json.o("read", read).toString()));
        }
        return Json.o("err", "unknown method " + method);
    }

    /** Marks the user's conversation with other (a user or a group) read up to messageId. */
    private synchronized int markRead(Store.UserRec u, int otherId, int messageId) {
        boolean isGroup = group(otherId) != null;
        int n = 0;
        for (Msg m : conversation(u.id, otherId, isGroup)) {
            if (m.id <= messageId && m.from != u.id && m.readBy.add(u.id)) {
                n++;
            }
        }
        StandInLog.log("vlink", "user " + u.id + " read " + n + " messages with " + otherId);
        return n;
    }

    /** A voice clip or picture: the method rides in the start_binary description. */
    private JSONObject file(FileTransfer t) {
        JSONObject method = Json.tryParse(t.description);
        JSONObject reply;
        if (method == null || !"send_message".equals(method.optString("method"))) {
            reply = apiReply(10001, "description must hold the send_message method", "");
        } else {
            String name = t.id + "_" + t.filename.replaceAll("[^A-Za-z0-9._-]", "_");
            synchronized (this) {
                media.put(name, t.savedPath);
            }
            reply = send(sessionUser(Json.str(method, "session_token")), method.optJSONObject("msg"), "/download/vlink/" + name);
        }
        return Json.o("msg", reply.toString());
    }

    // ---- HTTP

    private static JSONObject contactJson(Store.UserRec o, int role) {
        return Json.o("id", o.id, "alias", o.alias, "avatar", o.avatar, "role", role, "nickname", o.nickname,
                "mobile", o.mobile, "name", o.username, "type", o.type, "blocked", 0,
                "dwelling_id", o.houses.isEmpty() ? "" : o.houses.get(0));
    }

    private ApiReply contacts(ApiRequest req) throws ApiError {
        Store.UserRec u = AccountApi.requireUser(store, req);
        JSONArray individuals = new JSONArray();
        for (Store.UserRec o : housemates(u)) {
            individuals.put(contactJson(o, 1));
        }
        JSONArray groupArray = new JSONArray();
        JSONArray roleArray = new JSONArray();
        synchronized (this) {
            for (JSONObject c : serviceContacts) {
                JSONObject copy = Json.copy(c);
                Json.put(copy, "blocked", 0);
                individuals.put(copy);
            }
            for (JSONObject g : groupsOf(u)) {
                groupArray.put(Json.o("id", g.optInt("id"), "name", g.optString("name"), "avatar", g.optString("avatar"),
                        "description", g.optString("description"), "dwelling_id", g.optString("house_id"), "blocked", 0));
            }
            for (JSONObject r : roles) {
                roleArray.put(r);
            }
        }
        return ApiReply.ok(Json.o("individuals", individuals, "groups", groupArray, "role", roleArray));
    }

    private ApiReply lastMessages(ApiRequest req) throws ApiError {
        Store.UserRec u = AccountApi.requireUser(store, req);
        JSONArray list = new JSONArray();
        synchronized (this) {
            for (Map.Entry<String, List<Msg>> e : conversationsOf(u).entrySet()) {
                List<Msg> msgs = e.getValue();
                Msg last = msgs.get(msgs.size() - 1);
                String[] key = e.getKey().split("/");
                JSONObject o = Json.o("chat_object_id", Integer.parseInt(key[0]), "isGroup", Integer.parseInt(key[1]),
                        "message_id", last.id, "sent_date", last.date, "type", last.type, "body", last.body());
                if (last.url != null) {
                    Json.put(o, "url", last.url);
                }
                list.put(o);
            }
        }
        return ApiReply.ok(list);
    }

    private ApiReply newMessagesCount(ApiRequest req) throws ApiError {
        Store.UserRec u = AccountApi.requireUser(store, req);
        JSONArray list = new JSONArray();
        synchronized (this) {
            for (Map.Entry<String, List<Msg>> e : conversationsOf(u).entrySet()) {
                int unread = 0;
                for (Msg m : e.getValue()) {
                    if (m.from != u.id && !m.readBy.contains(u.id)) {
                        unread++;
                    }
                }
                if (unread > 0) {
                    String[] key = e.getKey().split("/");
                    list.put(Json.o("chat_object_id", Integer.parseInt(key[0]), "isGroup", Integer.parseInt(key[1]),
                            "un_read_count", unread));
                }
            }
        }
        return ApiReply.ok(list);
    }

    private ApiReply getMessages(ApiRequest req) throws ApiError {
        Store.UserRec u = AccountApi.requireUser(store, req);
        boolean isGroup = req.get("group_id") != null;
        int other;
        int size;
        try {
            other = Integer.parseInt(isGroup ? req.get("group_id") : req.opt("other_id"));
            size = req.get("page_size") == null ? PAGE_SIZE : Integer.parseInt(req.get("page_size"));
        } catch (NumberFormatException e) {
            throw new ApiError(10001, "other_id or group_id, and page_size, are numbers");
        }
        if (size <= 0) {
            throw new ApiError(10001, "page_size must be above 0");
        }
        if (isGroup) {
            JSONObject g = group(other);
            if (g == null || !members(g).contains(u.id)) {
                throw new ApiError(10004, "no such group");
            }
        } else if (!isContact(u, other)) {
            throw new ApiError(10004, "no such contact");
        }
        JSONArray list = new JSONArray();
        int page;
        synchronized (this) {
            List<Msg> msgs = conversation(u.id, other, isGroup);
            int newest = msgs.isEmpty() ? 0 : (msgs.size() - 1) / size;
            try {
                page = req.get("page") == null ? newest : Integer.parseInt(req.get("page"));
            } catch (NumberFormatException e) {
                throw new ApiError(10001, "page is a number");
            }
            if (page < 0) {
                throw new ApiError(10001, "page must not be negative");
            }
            for (int i = page * size; i < msgs.size() && i < (page + 1) * size; i++) {
                list.put(msgs.get(i).toJson());
            }
        }
        return ApiReply.ok(Json.o("messages", list, "page", page));
    }

    private ApiReply mediaFile(ApiRequest req) throws IOException {
        String path;
        synchronized (this) {
            path = media.get(req.rest);
        }
        if (path == null || !new File(path).isFile()) {
            return ApiReply.raw(404, new byte[0], "application/octet-stream");
        }
        String name = req.rest.toLowerCase();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".amr") ? "audio/amr" : "application/octet-stream";
        return ApiReply.raw(200, Files.readAllBytes(new File(path).toPath()), type);
    }

    // ---- control calls

    private ApiReply controlMessage(ApiRequest req) {
        Store.UserRec from = store.userById(req.get("from"));
        if (from == null) {
            from = store.userByName(req.get("from"));
        }
        int fromId = from != null ? from.id : serviceContact(parse(req.get("from"))) != null ? parse(req.get("from")) : 0;
        int group = parse(req.get("group"));
        Store.UserRec to = store.userById(req.get("to"));
        if (to == null) {
            to = store.userByName(req.get("to"));
        }
        if (fromId == 0 || (group == 0 && to == null) || (group != 0 && group(group) == null) || req.opt("text").isEmpty()) {
            return ApiReply.json(400, Json.o("ok", false, "error", "from (a user or service contact), to (a user) or group, and text needed"));
        }
        Msg m = add(fromId, to == null ? 0 : to.id, group, parse(req.get("type")), req.opt("text"), req.get("url"),
                System.currentTimeMillis() / 1000L);
        synchronized (this) {
            m.readBy.add(fromId);
        }
        int n = deliver(m);
        return ApiReply.json(200, Json.o("ok", true, "message_id", m.id, "delivered", n));
    }

    private ApiReply controlList(ApiRequest req) {
        int user = parse(req.get("user"));
        JSONArray list = new JSONArray();
        synchronized (this) {
            for (Msg m : messages) {
                if (user == 0 || m.from == user || m.to == user || (m.group != 0 && members(group(m.group)).contains(user))) {
                    JSONObject o = m.toJson();
                    Json.put(o, "read_by", new JSONArray(m.readBy));
                    list.put(o);
                }
            }
        }
        return ApiReply.json(200, Json.o("ok", true, "messages", list));
    }

    private static int parse(String v) {
        try {
            return v == null ? 0 : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
