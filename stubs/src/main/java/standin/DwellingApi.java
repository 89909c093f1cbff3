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

import org.json.JSONArray;

import standin.HttpApi.ApiError;
import standin.HttpApi.ApiReply;
import standin.HttpApi.ApiRequest;

/**
 * get_settings (session_token; GET or POST) -> Data: the houses as a JSON array (House and
 * CommunityDiagram read each entry; control_configuration_url points at
 * /download/houseconf/&lt;id&gt;_v&lt;version&gt;.zip here); a user without a house but with a
 * community gets that community object instead; otherwise []. The zip is made from the house's
 * config/ folder (HEAD gives its length). /download/public/... serves data/public/.
 */
public final class DwellingApi {

    private final Store store;

    public DwellingApi(Store store) {
        this.store = store;
    }

    public void registerAll(HttpApi http) {
        http.register("/api/dwellings/get_settings", this::getSettings);
        http.registerPrefix("/download/houseconf/", this::configZip);
        http.registerPrefix("/download/public/", this::publicFile);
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
        return ApiReply.raw(200, h.zip(), "application/zip");
    }

    private ApiReply publicFile(ApiRequest req) throws IOException {
        File root = new File(store.getDataDir(), "public").getCanonicalFile();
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
