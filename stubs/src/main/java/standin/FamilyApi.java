/*
 * Stand-in server (cloud HTTP API + teleport relay + home controller), not part of the app:
 * a house's family (/api/dwellings/...): its occupants and their roles, the house's QR code and
 * nickname, adding occupants by user id or by a scanned house code.
 */
package standin;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.HttpApi.ApiError;
import standin.HttpApi.ApiReply;
import standin.HttpApi.ApiRequest;

/**
 * Roles as the app reads them: 1 owner ("occupants"), 2 family member, 3 in-house device, 4 family
 * account (the last three are "visitors"); 0 in update_occupant_role removes the occupant. A user
 * has his account's role in a house until it is changed there. Codes: 10001 bad or missing field;
 * 10005 only an owner may do this; 10018 already an occupant; 10019 unknown house, user or code.
 * <ul>
 * <li>get_occupants dwelling_id (an occupant asks) -> {occupants:[{id,alias,avatar,role}],visitors:[..]}.</li>
 * <li>update_occupant_role dwelling_id, user_id, role (an owner asks; role 1, 2 or 0) -> "";
 * the occupant gets a FAMILY push {from_id,to_id,role,house_id}.</li>
 * <li>get_qrcode dwelling_id (an occupant asks) -> a new pairing code for the house (text); the
 * newest one and the house's printed qr_code pair.</li>
 * <li>update_dwelling_nickname dwelling_id, nickname (an occupant asks) -> "".</li>
 * <li>add_occupant dwelling_id, user_id (an owner asks) -> ""; the new member (role 2) gets a
 * FAMILY push.</li>
 * <li>add_occupant_qrcode qr_code -> {dwelling_id}: the caller becomes a member (role 2).</li>
 * </ul>
 */
public final class FamilyApi {

    /** "house id/user id" -> the user's role in that house, once changed there. */
    private static final Map<String, Integer> roles = new ConcurrentHashMap<String, Integer>();

    private final Store store;
    private final Relay relay;
    /** House id -> the newest pairing code get_qrcode gave for it. */
    private final Map<String, String> codes = new ConcurrentHashMap<String, String>();

    public FamilyApi(Store store, Relay relay) {
        this.store = store;
        this.relay = relay;
    }

    public void registerAll(HttpApi http) {
        http.register("/api/dwellings/get_occupants", this::getOccupants);
        http.register("/api/dwellings/update_occupant_role", this::updateRole);
        http.register("/api/dwellings/get_qrcode", this::getQrCode);
        http.register("/api/dwellings/update_dwelling_nickname", this::updateNickname);
        http.register("/api/dwellings/add_occupant", this::addOccupant);
        http.register("/api/dwellings/add_occupant_qrcode", this::addOccupantByCode);
    }

    /** The user's role in the house (his account's role until it is changed there). */
    public static int role(HouseState h, Store.UserRec u) {
        Integer r = roles.get(h.id + "/" + u.id);
        return r != null ? r : u.role;
    }

    public static void setRole(HouseState h, Store.UserRec u, int role) {
        roles.put(h.id + "/" + u.id, role);
    }

    private HouseState house(ApiRequest req) throws ApiError {
        HouseState h = store.house(req.get("dwelling_id"));
        if (h == null) {
            throw new ApiError(10019, "None exsising information");
        }
        return h;
    }

    /** The caller, who must live in the house (and be an owner there when asked). */
    private Store.UserRec occupant(ApiRequest req, HouseState h, boolean owner) throws ApiError {
        Store.UserRec u = AccountApi.requireUser(store, req);
        if (!u.houses.contains(h.id) || (owner && role(h, u) != 1)) {
            throw new ApiError(10005, "permission denied");
        }
        return u;
    }

    private void pushFamily(Store.UserRec from, Store.UserRec to, int role, HouseState h) {
        JSONObject content = Json.o("from_id", String.valueOf(from.id), "to_id", to.id, "role", role, "house_id", h.id);
        int n = relay.pushToUser(to.id, Json.o("message_type", "FAMILY", "content", content));
        StandInLog.log("family", "FAMILY " + content + " pushed to " + n);
    }

    private ApiReply getOccupants(ApiRequest req) throws ApiError {
        HouseState h = house(req);
        occupant(req, h, false);
        JSONArray owners = new JSONArray();
        JSONArray visitors = new JSONArray();
        for (Store.UserRec o : store.occupants(h.id)) {
            int r = role(h, o);
            (r == 1 ? owners : visitors).put(Json.o("id", o.id, "alias", o.alias.isEmpty() ? o.username : o.alias,
                    "avatar", AccountApi.url(req, o.avatar), "role", r));
        }
        return ApiReply.ok(Json.o("occupants", owners, "visitors", visitors));
    }

    private ApiReply updateRole(ApiRequest req) throws ApiError {
        HouseState h = house(req);
        Store.UserRec me = occupant(req, h, true);
        Store.UserRec target = store.userById(req.get("user_id"));
        int role;
        try {
            role = Integer.parseInt(req.opt("role"));
        } catch (NumberFormatException e) {
            throw new ApiError(10001, "role required");
        }
        if (target == null || !target.houses.contains(h.id)) {
            throw new ApiError(10019, "None exsising information");
        }
        if (role != 0 && role != 1 && role != 2) {
            throw new ApiError(10001, "role must be 0, 1 or 2");
        }
        synchronized (store) {
            if (role == 0) {
                target.houses.remove(h.id);
                roles.remove(h.id + "/" + target.id);
            } else {
                setRole(h, target, role);
            }
        }
        StandInLog.log("family", me.username + " set " + target.username + " to role " + role + " in " + h.id);
        pushFamily(me, target, role, h);
        return ApiReply.ok("");
    }

    private ApiReply getQrCode(ApiRequest req) throws ApiError {
        HouseState h = house(req);
        occupant(req, h, false);
        String code = "K" + store.randomHex(6);
        codes.put(h.id, code);
        return ApiReply.ok(code);
    }

    private ApiReply updateNickname(ApiRequest req) throws ApiError {
        HouseState h = house(req);
        occupant(req, h, false);
        String nickname = req.opt("nickname");
        if (nickname.isEmpty()) {
            throw new ApiError(10001, "nickname required");
        }
        h.setNickname(nickname);
        return ApiReply.ok("");
    }

    private ApiReply addOccupant(ApiRequest req) throws ApiError {
        HouseState h = house(req);
        Store.UserRec me = occupant(req, h, true);
        Store.UserRec target = store.userById(req.get("user_id"));
        if (target == null) {
            throw new ApiError(10019, "None exsising information");
        }
        join(target, h);
        pushFamily(me, target, 2, h);
        return ApiReply.ok("");
    }

    private ApiReply addOccupantByCode(ApiRequest req) throws ApiError {
        Store.UserRec me = AccountApi.requireUser(store, req);
        String code = req.opt("qr_code");
        HouseState found = null;
        for (HouseState h : store.houses()) {
            if (!code.isEmpty() && (code.equals(codes.get(h.id)) || code.equals(h.qrCode()))) {
                found = h;
            }
        }
        if (found == null) {
            throw new ApiError(10019, "None exsising information");
        }
        join(me, found);
        return ApiReply.ok(Json.o("dwelling_id", found.id));
    }

    /** The user joins the house as a family member; 10018 when he lives there already. */
    private void join(Store.UserRec u, HouseState h) throws ApiError {
        synchronized (store) {
            if (u.houses.contains(h.id)) {
                throw new ApiError(10018, "occupant exsisting");
            }
            u.houses.add(h.id);
            setRole(h, u, 2);
        }
        List<Store.UserRec> all = store.occupants(h.id);
        StandInLog.log("family", u.username + " joined " + h.id + " (" + all.size() + " occupants)");
    }
}
