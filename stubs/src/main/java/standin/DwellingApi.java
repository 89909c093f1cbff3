/*
 * Stand-in server (cloud HTTP API + teleport relay + home controller), not part of the app:
 * the user's houses (/api/dwellings/get_settings), the house configuration packages and the other
 * files it serves (/download/...).
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

import standin.HttpApi.ApiError;
import standin.HttpApi.ApiReply;
import standin.HttpApi.ApiRequest;

/**
 * get_settings (session_token; GET or POST) -> Data: the houses as a JSON array (House and
 * CommunityDiagram read each entry; control_configuration_url points at
 * /download/houseconf/&lt;id&gt;_v&lt;version&gt;.zip here); a user without a house but with a
 * community gets that community object instead; otherwise []. The zip is made from the house's
 * config/ folder (HEAD gives its length). /download/public/... serves data/public/, and
 * /download/appvendor/... data/appvendor/ (the registration agreement page).
 * <p>
 * Control call: /standin/config_fail house_id, status (an HTTP status such as 500): the house's
 * configuration zip is answered with that status (no body) until status=0 is given.
 */
public final class DwellingApi {

    private final Store store;
    /** House id -> the HTTP status its configuration zip is answered with instead. */
    private final Map<String, Integer> failing = new ConcurrentHashMap<String, Integer>();

    public DwellingApi(Store store) {
        this.store = store;
    }

    public void registerAll(HttpApi http) {
        http.register("/api/dwellings/get_settings", this::getSettings);
        http.registerPrefix("/download/houseconf/", this::configZip);
        http.registerPrefix("/download/public/", req -> dataFile("public", req));
        http.registerPrefix("/download/appvendor/", req -> dataFile("appvendor", req));
        http.register("/standin/config_fail", this::configFail);
    }

    private ApiReply getSettings(ApiRequest req) throws ApiError {
        Store.UserRec u = AccountApi.requireUser(store, req);
        List<HouseState> houses = store.housesOf(u);
        if (houses.isEmpty() && u.community != null) {
            org.json.JSONObject c = Json.copy(u.community);
            String diagram = c.optString("diagram_url", "");
            Json.put(c, "diagram_url", AccountApi.url(req, diagram));
            return ApiReply.ok(c);
        }
        JSONArray list = new JSONArray();
        for (HouseState h : houses) {
            list.put(h.dwellingJson(req.baseUrl));
        }
        return ApiReply.ok(list);
    }

    private ApiReply configZip(ApiRequest req) {
        HouseState h = store.houseByZipName(req.rest);
        if (h == null) {
            return ApiReply.raw(404, new byte[0], "application/octet-stream");
        }
        Integer status = failing.get(h.id);
        if (status != null) {
            return ApiReply.raw(status, new byte[0], "application/octet-stream");
        }
        return ApiReply.raw(200, h.zip(), "application/zip");
    }

    private ApiReply configFail(ApiRequest req) {
        HouseState h = store.house(req.get("house_id"));
        if (h == null) {
            return ApiReply.json(400, Json.o("ok", false, "error", "unknown house"));
        }
        int status = Integer.parseInt(req.opt("status").isEmpty() ? "500" : req.opt("status"));
        if (status == 0) {
            failing.remove(h.id);
        } else {
            failing.put(h.id, status);
        }
        StandInLog.log("control", "CONFIG ZIP of " + h.id + (status == 0 ? " served again" : " answered with " + status));
        return ApiReply.json(200, Json.o("ok", true, "house_id", h.id, "status", status));
    }

    /** A file under data/FOLDER, named by the rest of the path. */
    private ApiReply dataFile(String folder, ApiRequest req) throws IOException {
        File root = new File(store.getDataDir(), folder).getCanonicalFile();
        File f = new File(root, req.rest).getCanonicalFile();
        if (!f.getPath().startsWith(root.getPath() + File.separator) || !f.isFile()) {
            return ApiReply.raw(404, new byte[0], "application/octet-stream");
        }
        String name = f.getName().toLowerCase();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".htm") || name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        return ApiReply.raw(200, Files.readAllBytes(f.toPath()), type);
    }
}
