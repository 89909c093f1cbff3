/*
 * Stand-in server (cloud HTTP API + teleport relay + home controller), not part of the app:
 * community news (/api/information/get_community_notifications, get_notifications_details) and
 * the control call that publishes a news item (/standin/news), pushed as NEWS.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.HttpApi.ApiError;
import standin.HttpApi.ApiReply;
import standin.HttpApi.ApiRequest;

/**
 * Seed: data/community/news.json, {community id: [item...]}, an item {id, title, body, image_url,
 * redirect_type, timestamp (seconds), redirect_info ({url} or {commerce_id}, optional)}.
 * <ul>
 * <li>get_community_notifications community_id, page (from 1; lower counts as 1), page_size
 * (default 10) -> that page of the community's items, newest first (JSON array).</li>
 * <li>get_notifications_details articleid -> the item; 10019 when there is none.</li>
 * <li>POST /standin/news [community_id (default: the first community)], title, body[, image_url,
 * redirect_type, redirect_info (JSON)]: a new item, newest; every user of the community gets the
 * push {"message_type":"NEWS","content":{community, message_id, title, body, image_url,
 * redirect_type, redirect_info, pub_time}}.</li>
 * </ul>
 * Paths in image_url ("/download/...") are given as URLs on this server.
 */
public final class NewsApi {

    private final Store store;
    private final Relay relay;
    /** Community id -> its items, newest first. */
    private final Map<String, List<JSONObject>> news = new LinkedHashMap<String, List<JSONObject>>();
    private int nextId = 1;

    public NewsApi(Store store, Relay relay) throws IOException {
        this.store = store;
        this.relay = relay;
        File f = new File(store.getDataDir(), "community/news.json");
        JSONObject seed = f.isFile() ? Json.readObject(f) : new JSONObject();
        for (Iterator<String> it = seed.keys(); it.hasNext();) {
            String community = it.next();
            List<JSONObject> items = new ArrayList<JSONObject>();
            JSONArray arr = seed.optJSONArray(community);
            for (int i = 0; arr != null && i < arr.length(); i++) {
                JSONObject item = Json.getObject(arr, i);
                items.add(item);
                nextId = Math.max(nextId, item.optInt("id") + 1);
            }
            items.sort((a, b) -> Long.compare(b.optLong("timestamp"), a.optLong("timestamp")));
            news.put(community, items);
        }
    }

    public void registerAll(HttpApi http) {
        http.register("/api/information/get_community_notifications", this::page);
        http.register("/api/information/get_notifications_details", this::details);
        http.register("/standin/news", this::publish);
    }

    /** The item as the app reads it (redirect_info as JSON text, paths as URLs). */
    private static JSONObject view(ApiRequest req, JSONObject item) {
        JSONObject o = Json.copy(item);
        Json.put(o, "id", item.optString("id"));
        Json.put(o, "image_url", AccountApi.url(req, item.optString("image_url", "")));
        Json.put(o, "timestamp", item.optString("timestamp"));
        JSONObject redirect = item.optJSONObject("redirect_info");
        if (redirect != null) {
            redirect = Json.copy(redirect);
            if (redirect.has("url")) {
                Json.put(redirect, "url", AccountApi.url(req, redirect.optString("url")));
            }
            Json.put(o, "redirect_info", redirect.toString());
        }
        return o;
    }

    private static int number(ApiRequest req, String name, int dflt) throws ApiError {
        try {
            return req.opt(name).isEmpty() ? dflt : Integer.parseInt(req.opt(name));
        } catch (NumberFormatException e) {
            throw new ApiError(10001, name + " must be a number");
        }
    }

    private ApiReply page(ApiRequest req) throws ApiError {
        AccountApi.requireUser(store, req);
        int page = Math.max(1, number(req, "page", 1));
        int size = number(req, "page_size", 10);
        if (size <= 0) {
            throw new ApiError(10001, "page_size must be above 0");
        }
        JSONArray out = new JSONArray();
        synchronized (news) {
            List<JSONObject> items = news.get(req.opt("community_id"));
            for (int i = (page - 1) * size; items != null && i < items.size() && i < page * size; i++) {
                out.put(view(req, items.get(i)));
            }
        }
        return ApiReply.ok(out);
    }

    private ApiReply details(ApiRequest req) throws ApiError {
        AccountApi.requireUser(store, req);
        synchronized (news) {
            for (List<JSONObject> items : news.values()) {
                for (JSONObject item : items) {
                    if (item.optString("id").equals(req.opt("articleid"))) {
                        return ApiReply.ok(view(req, item));
                    }
                }
            }
        }
        throw new ApiError(10019, "None exsising information");
    }

    private ApiReply publish(ApiRequest req) {
        String community = req.opt("community_id");
        if (community.isEmpty()) {
            community = news.isEmpty() ? "C001" : news.keySet().iterator().next();
        }
        JSONObject redirect = Json.tryParse(req.get("redirect_info"));
        JSONObject item;
        synchronized (news) {
            item = Json.o("id", nextId++, "title", req.opt("title"), "body", req.opt("body"),
                    "image_url", req.opt("image_url"), "redirect_type", req.opt("redirect_type"),
                    "timestamp", System.currentTimeMillis() / 1000, "redirect_info", redirect);
            news.computeIfAbsent(community, k -> new ArrayList<JSONObject>()).add(0, item);
        }
        JSONObject content = Json.o("community", community, "message_id", item.optString("id"),
                "title", item.optString("title"), "body", item.optString("body"),
                "image_url", item.optString("image_url"), "redirect_type", item.optString("redirect_type"),
                "redirect_info", redirect == null ? null : redirect.toString(), "pub_time", item.optLong("timestamp"));
        JSONObject payload = Json.o("message_type", "NEWS", "content", content);
        int delivered = 0;
        for (Store.UserRec u : store.users()) {
            if (inCommunity(u, community)) {
                delivered += relay.pushToUser(u.id, payload);
            }
        }
        StandInLog.log("news", "NEWS " + item.optString("id") + " in " + community + " pushed to " + delivered);
        return ApiReply.json(200, Json.o("ok", true, "id", item.optString("id"), "delivered", delivered));
    }

    /** A user belongs to the communities of his houses, or to the one given to him without a house. */
    private boolean inCommunity(Store.UserRec u, String community) {
        for (HouseState h : store.housesOf(u)) {
            if (community.equals(h.communityJson("").optString("community_id"))) {
                return true;
            }
        }
        return u.community != null && community.equals(u.community.optString("community_id"));
    }
}
