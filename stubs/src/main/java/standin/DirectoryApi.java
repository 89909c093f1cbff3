/*
 * Stand-in server (cloud HTTP API + teleport relay + home controller), not part of the app:
 * the community directory (/api/directories/get_communities, get_businesses, get_business_types)
 * and the shops' own pages (/api/commerce/get_business).
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.HttpApi.ApiError;
import standin.HttpApi.ApiReply;
import standin.HttpApi.ApiRequest;

/**
 * Seed files in data/community/: communities.json (Community: id, name, diagram_url, station,
 * logo_url, detail_url, map_url, address, developer_id, property_management_id, latitude,
 * longitude), business_types.json ({type_id, type_name}), businesses.json (Business: id, name,
 * operation, telephone, address, origin, origin_picture, logo_url, image_urls, description,
 * qr_code, community_id, type_id, longitude, latitude) and shops.json (business id -> the shop:
 * merchant_info, merchant_boss, product_type, configure, service_info, coupon).
 * <ul>
 * <li>get_communities community_id -> the communities of the directory, that one first
 * (10019 for an unknown one).</li>
 * <li>get_businesses community_id -> {"businesses":[...]} of that community, with type_name.</li>
 * <li>get_business_types -> every type.</li>
 * <li>commerce/get_business business_id -> {merchant_info (JSON text), merchant_boss,
 * product_type [JSON texts], configure [JSON texts], service_info [...], coupon [...]}; 10019 for
 * a business with no shop.</li>
 * </ul>
 * Paths ("/download/...") in the url fields are given as URLs on this server.
 */
public final class DirectoryApi {

    private static final String[] URL_KEYS = { "diagram_url", "logo_url", "detail_url", "map_url", "origin_picture",
            "image_urls", "signboard", "logo", "image_url", "detail_url" };

    private final Store store;
    private final List<JSONObject> communities = new ArrayList<JSONObject>();
    private final List<JSONObject> types = new ArrayList<JSONObject>();
    private final List<JSONObject> businesses = new ArrayList<JSONObject>();
    private final JSONObject shops;

    public DirectoryApi(Store store) throws IOException {
        this.store = store;
        File dir = new File(store.getDataDir(), "community");
        read(new File(dir, "communities.json"), communities);
        read(new File(dir, "business_types.json"), types);
        read(new File(dir, "businesses.json"), businesses);
        File s = new File(dir, "shops.json");
        shops = s.isFile() ? Json.readObject(s) : new JSONObject();
    }

    private static void read(File f, List<JSONObject> into) throws IOException {
        if (f.isFile()) {
            JSONArray arr = Json.readArray(f);
            for (int i = 0; i < arr.length(); i++) {
                into.add(Json.getObject(arr, i));
            }
        }
    }

    public void registerAll(HttpApi http) {
        http.register("/api/directories/get_communities", this::communities);
        http.register("/api/directories/get_businesses", this::businesses);
        http.register("/api/directories/get_business_types", this::types);
        http.register("/api/commerce/get_business", this::shop);
    }

    /** A copy whose server paths are URLs (a comma list of paths too). */
    private static JSONObject urls(ApiRequest req, JSONObject o) {
        JSONObject c = Json.copy(o);
        for (String k : URL_KEYS) {
            String v = c.optString(k, null);
            if (v != null && v.startsWith("/")) {
                StringBuilder sb = new StringBuilder();
                for (String p : v.split(",")) {
                    sb.append(sb.length() == 0 ? "" : ",").append(AccountApi.url(req, p.trim()));
                }
                Json.put(c, k, sb.toString());
            }
        }
        return c;
    }

    private ApiReply communities(ApiRequest req) throws ApiError {
        AccountApi.requireUser(store, req);
        String id = req.opt("community_id");
        JSONArray out = new JSONArray();
        for (JSONObject c : communities) {
            if (c.optString("id").equals(id)) {
                out.put(urls(req, c));
            }
        }
        if (out.length() == 0) {
            throw new ApiError(10019, "None exsising information");
        }
        for (JSONObject c : communities) {
            if (!c.optString("id").equals(id)) {
                out.put(urls(req, c));
            }
        }
        return ApiReply.ok(out);
    }

    private String typeName(int typeId) {
        for (JSONObject t : types) {
            if (t.optInt("type_id") == typeId) {
                return t.optString("type_name");
            }
        }
        return "";
    }

    private ApiReply businesses(ApiRequest req) throws ApiError {
        AccountApi.requireUser(store, req);
        JSONArray out = new JSONArray();
        for (JSONObject b : businesses) {
            if (b.optString("community_id").equals(req.opt("community_id"))) {
                JSONObject c = urls(req, b);
                Json.put(c, "type_name", typeName(b.optInt("type_id")));
                out.put(c);
            }
        }
        return ApiReply.ok(Json.o("businesses", out));
    }

    private ApiReply types(ApiRequest req) throws ApiError {
        AccountApi.requireUser(store, req);
        return ApiReply.ok(new JSONArray(types));
    }

    private ApiReply shop(ApiRequest req) throws ApiError {
        AccountApi.requireUser(store, req);
        JSONObject shop = shops.optJSONObject(req.opt("business_id"));
        if (shop == null) {
            throw new ApiError(10019, "None exsising information");
        }
        JSONObject out = Json.o("merchant_info", urls(req, shop.optJSONObject("merchant_info")).toString(),
                "merchant_boss", shop.optString("merchant_boss"), "coupon", texts(req, shop.optJSONArray("coupon")),
                "product_type", texts(req, shop.optJSONArray("product_type")),
                "configure", texts(req, shop.optJSONArray("configure")));
        JSONArray items = new JSONArray();
        JSONArray seed = shop.optJSONArray("service_info");
        for (int i = 0; seed != null && i < seed.length(); i++) {
            items.put(urls(req, Json.getObject(seed, i)));
        }
        Json.put(out, "service_info", items);
        return ApiReply.ok(out);
    }

    /** Each object as JSON text, the form the app parses again. */
    private static JSONArray texts(ApiRequest req, JSONArray arr) {
        JSONArray out = new JSONArray();
        for (int i = 0; arr != null && i < arr.length(); i++) {
            Object v = arr.opt(i);
            out.put(v instanceof JSONObject ? urls(req, (JSONObject) v).toString() : String.valueOf(v));
        }
        return out;
    }
}
