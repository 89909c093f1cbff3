/*
 * Stand-in server (cloud HTTP API + teleport relay + home controller), not part of the app:
 * a house's own settings (room order, names, pictures and visibility; scene order; quick-control
 * devices), which the app keeps as one JSON object per house.
 */
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import standin.HttpApi.ApiError;
import standin.HttpApi.ApiReply;
import standin.HttpApi.ApiRequest;

/**
 * get_dwelling_configure (session_token, dwelling_id) -> Data {"dwelling_configure":"<JSON text>"}
 * ("" while the house has none); dwelling_configure (session_token, dwelling_id, configure = a JSON
 * object as text) replaces the house's settings. Only a user of the house reaches them (else 10019);
 * configure that is not a JSON object gets 10001. Kept in memory per house, from empty.
 * <p>
 * Control call: /standin/room_settings house_id[, configure]: the house's settings as an earlier
 * run of the app left them (with configure: replaced first) -> {"ok":true,"configure":"<text>"}.
 */
public final class RoomSettingApi {

    private final Store store;
    private final Map<String, String> configures = new LinkedHashMap<String, String>();

    public RoomSettingApi(Store store) {
        this.store = store;
    }

    public void registerAll(HttpApi http) {
        http.register("/api/dwellings/get_dwelling_configure", this::getConfigure);
        http.register("/api/dwellings/dwelling_configure", this::putConfigure);
        http.register("/standin/room_settings", this::control);
    }

    private HouseState houseOf(ApiRequest req) throws ApiError {
        Store.UserRec u = AccountApi.requireUser(store, req);
        for (HouseState h : store.housesOf(u)) {
            if (h.id.equals(req.get("dwelling_id"))) {
                return h;
            }
        }
        throw new ApiError(10019, "None exsising information");
    }

    private ApiReply getConfigure(ApiRequest req) throws ApiError {
        HouseState h = houseOf(req);
        synchronized (configures) {
            String text = configures.get(h.id);
            return ApiReply.ok(Json.o("dwelling_configure", text == null ? "" : text));
        }
    }

    private ApiReply putConfigure(ApiRequest req) throws ApiError {
        HouseState h = houseOf(req);
        JSONObject configure = Json.tryParse(req.opt("configure"));
        if (configure == null) {
            return ApiReply.error(10001, "configure must be a JSON object");
        }
        synchronized (configures) {
            configures.put(h.id, configure.toString());
        }
        StandInLog.log("settings", h.id + " configure " + configure.toString());
        return ApiReply.ok("");
    }

    private ApiReply control(ApiRequest req) {
        HouseState h = store.house(req.get("house_id"));
        if (h == null) {
            return ApiReply.json(400, Json.o("ok", false, "error", "house_id needed"));
        }
        synchronized (configures) {
            if (req.get("configure") != null) {
                JSONObject configure = Json.tryParse(req.get("configure"));
                if (configure == null) {
                    return ApiReply.json(400, Json.o("ok", false, "error", "configure must be a JSON object"));
                }
                configures.put(h.id, configure.toString());
            }
            String text = configures.get(h.id);
            return ApiReply.json(200, Json.o("ok", true, "configure", text == null ? "" : text));
        }
    }
}
