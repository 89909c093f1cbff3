/*
 * Stand-in server (cloud HTTP API + teleport relay + home controller), not part of the app: the
 * log of user actions the app gathers (/api/datacollection/add_datacollections_log), kept per user,
 * and the control call that shows it or makes the service refuse uploads (/standin/datacollection).
 */
package standin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.HttpApi.ApiError;
import standin.HttpApi.ApiReply;
import standin.HttpApi.ApiRequest;

/**
 * <ul>
 * <li>add_datacollections_log session_token, data (a JSON array of records {type, subtype, date,
 * data}) -> {"count": records kept}; 10001 when data is not such an array; 10500 while the
 * service refuses (see below), nothing kept.</li>
 * <li>GET/POST /standin/datacollection [refuse=1|0][, user]: sets whether uploads are refused;
 * gives {ok, refusing, logs:[{user_id, received (ms), record}...]} (of one user when given).</li>
 * </ul>
 */
public final class DataCollectionApi {

    private final Store store;
    private final List<JSONObject> logs = new ArrayList<JSONObject>();
    private volatile boolean refusing;

    public DataCollectionApi(Store store) {
        this.store = store;
    }

    public void registerAll(HttpApi http) {
        http.register("/api/datacollection/add_datacollections_log", this::add);
        http.register("/standin/datacollection", this::control);
    }

    private ApiReply add(ApiRequest req) throws ApiError {
        Store.UserRec u = AccountApi.requireUser(store, req);
        JSONArray records;
        try {
            records = Json.parseArray(req.opt("data"));
        } catch (IllegalArgumentException e) {
            throw new ApiError(10001, "data must be a JSON array");
        }
        for (int i = 0; i < records.length(); i++) {
            JSONObject r = records.optJSONObject(i);
            if (r == null || !r.has("type") || !r.has("date")) {
                throw new ApiError(10001, "record " + i + " needs type and date");
            }
        }
        if (refusing) {
            StandInLog.log("datacollection", "refused " + records.length() + " records of " + u.username);
            throw new ApiError(10500, "service unavailable");
        }
        long now = System.currentTimeMillis();
        synchronized (logs) {
            for (int i = 0; i < records.length(); i++) {
                logs.add(Json.o("user_id", u.id, "received", now, "record", records.optJSONObject(i)));
            }
        }
        StandInLog.log("datacollection", "kept " + records.length() + " records of " + u.username);
        return ApiReply.ok(Json.o("count", records.length()));
    }

    private ApiReply control(ApiRequest req) {
        if (!req.opt("refuse").isEmpty()) {
            refusing = "1".equals(req.opt("refuse"));
        }
        Store.UserRec u = req.get("user") == null ? null : store.userById(req.get("user"));
        if (u == null && req.get("user") != null) {
            u = store.userByName(req.get("user"));
        }
        JSONArray out = new JSONArray();
        synchronized (logs) {
            for (JSONObject l : logs) {
                if (u == null || l.optInt("user_id") == u.id) {
                    out.put(l);
                }
            }
        }
        return ApiReply.json(200, Json.o("ok", true, "refusing", refusing, "logs", out));
    }
}
