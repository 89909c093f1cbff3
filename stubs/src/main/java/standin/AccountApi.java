/*
 * Stand-in server (cloud HTTP API + teleport relay + home controller), not part of the app:
 * sign-in, sessions, registration, password and profile endpoints (/api/sessions/*, /api/users/*).
 */
package standin;

import java.io.File;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.HttpApi.ApiError;
import standin.HttpApi.ApiReply;
import standin.HttpApi.ApiRequest;

/**
 * Codes as the app reads them: 10000 ok; 10001 bad or missing field; 10017 wrong or expired code
 * (and "password required"); 10018 already taken; 10019 unknown ("None exsising information");
 * 10021 code asked for too often; 10118 / 10218 user name / mobile used by another user; 20002
 * unknown user; 20003 wrong password; 20020 merchant account; 20022 session expired.
 */
public final class AccountApi {

    private final Store store;
    private final Relay relay;

    public AccountApi(Store store, Relay relay) {
        this.store = store;
        this.relay = relay;
    }

    public void registerAll(HttpApi http) {
        http.register("/api/sessions/get_session", this::getSession);
        http.register("/api/sessions/end_session", this::endSession);
        http.register("/api/sessions/force_disconnect", this::forceDisconnect);
        http.register("/api/users/register_user", this::registerUser);
        http.register("/api/users/register_user_verification", this::registerVerification);
        http.register("/api/users/reset_password", this::resetPassword);
        http.register("/api/users/get_user_brief", this::getUserBrief);
        http.register("/api/users/verify_password", this::verifyPassword);
        http.register("/api/users/update_user", this::updateUser);
        http.register("/api/users/add_oauth", this::addOauth);
        http.register("/api/users/get_avatars", this::getAvatars);
    }

    // ---- helpers shared with other APIs

    /** The signed-in user of the request's session_token, or ApiError 20022. */
    public static Store.UserRec requireUser(Store store, ApiRequest req) throws ApiError {
        Store.SessionRec s = store.session(req.get("session_token"));
        Store.UserRec u = s == null ? null : store.userById(s.userId);
        if (u == null) {
            throw new ApiError(20022, "session expired");
        }
        return u;
    }

    /** A path on this server ("/download/...") as a URL the caller can reach. */
    public static String url(ApiRequest req, String pathOrUrl) {
        return pathOrUrl != null && pathOrUrl.startsWith("/") ? req.baseUrl + pathOrUrl : pathOrUrl;
    }

    /** The user as get_user_brief gives it (UserBean and User.applyBasicFields read it). */
    public static JSONObject brief(Store store, Store.UserRec u, ApiRequest req) {
        String dwelling = "";
        for (HouseState h : store.housesOf(u)) {
            dwelling = h.id;
            break;
        }
        return Json.o("id", u.id, "user_id", String.valueOf(u.id), "username", u.username, "alias", u.alias,
                "nickname", u.nickname, "avatar", url(req, u.avatar), "role", u.role, "mobile", u.mobile,
                "type", u.type, "blocked", 0, "is_authenticated", 1, "dwelling_id", dwelling,
                "thirdparty", u.thirdpartyJson());
    }

    public static boolean isMobile(String m) {
        return m != null && m.matches("1\\d{10}");
    }

    // ---- sessions

    private ApiReply getSession(ApiRequest req) throws ApiError {
        String username = req.get("username");
        String password = req.get("password");
        String openId = req.get("open_id");
        Store.UserRec u;
        boolean byPassword;
        synchronized (store) {
            if (username != null && !username.isEmpty()) {
                byPassword = true;
                u = store.userByName(username);
                if (u == null) {
                    return ApiReply.error(20002, "user not exists");
                }
                if (password == null || !password.equals(u.password) || u.password.isEmpty()) {
                    return ApiReply.error(20003, "password error");
                }
            } else if (openId != null && !openId.isEmpty()) {
                byPassword = false;
                String sns = req.opt("sns_type").isEmpty() ? "QQ" : req.opt("sns_type");
                u = store.userByOpenId(sns, openId);
                if (u == null) {
                    // A first sign-in with a third-party account makes its user.
                    String nick = req.opt("nickname");
                    u = store.addUser("", "", "", nick);
                    u.username = sns.toLowerCase() + "_" + u.id;
                    u.nickname = nick;
                    u.thirdparty.add(Json.o("sns_type", sns, "open_id", openId, "nickname", nick));
                    StandInLog.log("account", "NEW USER " + u.username + " id=" + u.id + " from " + sns + " open_id=" + openId);
                }
            } else {
                return ApiReply.error(10001, "username or open_id required");
            }
            if (u.type == 2) {
                return ApiReply.error(20020, "merchant account");
            }
            Store.SessionRec s = store.newSession(u, req.get("udid"), req.get("mac"));
            StandInLog.log("account", "SESSION " + s.token + " user=" + u.username + " id=" + u.id + " udid=" + s.udid);
            JSONObject data = Json.o("session_token", s.token, "user_id", String.valueOf(u.id), "username", u.username,
                    "type", String.valueOf(u.type), "thirdparty", u.thirdpartyJson());
            if (byPassword) {
                Json.put(data, "password", password);
            }
            return ApiReply.ok(data);
        }
    }

    private ApiReply endSession(ApiRequest req) {
        Store.SessionRec s = store.session(req.get("session_token"));
        if (s == null) {
            return ApiReply.error(20022, "session expired");
        }
        store.endSession(s, "end_session");
        StandInLog.log("account", "SESSION END " + s.token);
        return ApiReply.ok("");
    }

    /**
     * The app calls this after each relay login: the caller's other sessions (other udid) end, and
     * every relay client of the user is pushed FORCE_DISCONNECT {token, udid} (the client whose
     * udid it is ignores it).
     */
    private ApiReply forceDisconnect(ApiRequest req) throws ApiError {
        Store.SessionRec s = store.session(req.get("session_token"));
        if (s == null) {
            throw new ApiError(20022, "session expired");
        }
        String udid = req.get("udid") != null ? req.get("udid") : s.udid;
        int ended = kickOthers(s.userId, s.token, udid);
        return ApiReply.ok(Json.o("ended_sessions", ended));
    }

    /** Ends the user's sessions on other devices and pushes FORCE_DISCONNECT; returns how many ended. */
    public int kickOthers(int userId, String token, String udid) {
        int ended = 0;
        synchronized (store) {
            for (Store.SessionRec other : store.liveSessionsOf(userId)) {
                if (!other.token.equals(token) && !other.udid.equalsIgnoreCase(udid == null ? "" : udid)) {
                    store.endSession(other, "other device");
                    ended++;
                }
            }
        }
        JSONObject push = Json.o("message_type", "FORCE_DISCONNECT", "content", Json.o("token", token, "udid", udid));
        int n = relay.pushToUser(userId, push);
        StandInLog.log("account", "FORCE_DISCONNECT user=" + userId + " udid=" + udid + " ended=" + ended + " pushed=" + n);
        return ended;
    }

    // ---- registration and passwords

    /** mobile [findpassword=yes]: sends (logs) an SMS code. */
    private ApiReply registerUser(ApiRequest req) {
        String mobile = req.get("mobile");
        boolean find = "yes".equalsIgnoreCase(req.opt("findpassword"));
        if (!isMobile(mobile)) {
            return ApiReply.error(10001, "invalid mobile");
        }
        String purpose = find ? Store.PURPOSE_FIND_PASSWORD : Store.PURPOSE_REGISTER;
        Store.SmsCode code;
        synchronized (store) {
            Store.UserRec u = store.userByMobile(mobile);
            if (find && u == null) {
                return ApiReply.error(10019, "None exsising information");
            }
            if (!find && u != null) {
                return ApiReply.error(10018, "mobile exsisted");
            }
            code = store.newCode(mobile, purpose);
        }
        if (code == null) {
            return ApiReply.error(10021, "request too often");
        }
        StandInLog.log("sms", "SMS mobile=" + mobile + " code=" + code.code + " purpose=" + purpose);
        return ApiReply.ok("");
    }

    /** verification_code, alias, password (no mobile: the code names it). */
    private ApiReply registerVerification(ApiRequest req) {
        String password = req.opt("password");
        synchronized (store) {
            Store.SmsCode code = store.liveCode(req.get("verification_code"), Store.PURPOSE_REGISTER, null);
            if (code == null) {
                return ApiReply.error(10017, "verification code error or expired");
            }
            if (store.userByMobile(code.mobile) != null || store.userByName(code.mobile) != null) {
                return ApiReply.error(10018, "mobile exsisted");
            }
            if (password.length() < 6) {
                return ApiReply.error(10001, "password too short");
            }
            code.used = true;
            Store.UserRec u = store.addUser(code.mobile, password, code.mobile, req.opt("alias"));
            StandInLog.log("account", "NEW USER " + u.username + " id=" + u.id + " registered by SMS");
            return ApiReply.ok(Json.o("user_id", String.valueOf(u.id), "username", u.username, "mobile", u.mobile, "alias", u.alias));
        }
    }

    /** mobile, verification_code, password. */
    private ApiReply resetPassword(ApiRequest req) {
        String mobile = req.get("mobile");
        String password = req.opt("password");
        Store.UserRec u;
        synchronized (store) {
            u = store.userByMobile(mobile);
            if (u == null) {
                return ApiReply.error(10019, "None exsising information");
            }
            Store.SmsCode code = store.liveCode(req.get("verification_code"), Store.PURPOSE_FIND_PASSWORD, mobile);
            if (code == null) {
                return ApiReply.error(10017, "verification code error or expired");
            }
            if (password.length() < 6) {
                return ApiReply.error(10001, "password too short");
            }
            code.used = true;
            u.password = password;
            for (Store.SessionRec s : store.liveSessionsOf(u.id)) {
                store.endSession(s, "password reset");
            }
        }
        StandInLog.log("account", "PASSWORD RESET user=" + u.username + " id=" + u.id);
        // Signed-in devices hear that the password changed (empty token and udid).
        relay.pushToUser(u.id, Json.o("message_type", "FORCE_DISCONNECT", "content", Json.o("token", "", "udid", "")));
        return ApiReply.ok("");
    }

    private ApiReply verifyPassword(ApiRequest req) throws ApiError {
        Store.UserRec u = requireUser(store, req);
        String password = req.opt("password");
        if (password.isEmpty()) {
            return ApiReply.error(10017, "password required");
        }
        if (!password.equals(u.password)) {
            return ApiReply.error(20003, "password error");
        }
        return ApiReply.ok("");
    }

    // ---- profile

    /** user_id or mobile. */
    private ApiReply getUserBrief(ApiRequest req) throws ApiError {
        requireUser(store, req);
        Store.UserRec u = req.get("user_id") != null ? store.userById(req.get("user_id")) : store.userByMobile(req.get("mobile"));
        if (u == null) {
            return ApiReply.error(10019, "None exsising information");
        }
        return ApiReply.ok(brief(store, u, req));
    }

    /**
     * session_token and any of username, password, mobile, avatar, alias, nickname, code. A new
     * mobile needs the SMS code sent to it ("code"); with a code, an unchanged user name or mobile
     * is refused (10018) as the phone-binding screen expects.
     */
    private ApiReply updateUser(ApiRequest req) throws ApiError {
        Store.UserRec u = requireUser(store, req);
        String username = req.get("username");
        String mobile = req.get("mobile");
        String code = req.get("code");
        synchronized (store) {
            boolean withCode = code != null && !code.isEmpty();
            if (withCode) {
                Store.SmsCode c = store.liveCode(code, Store.PURPOSE_REGISTER, null);
                if (c == null || mobile == null || !c.mobile.equals(mobile)) {
                    return ApiReply.error(10017, "mobile number is not consistent with verification code");
                }
                if (username != null && username.equalsIgnoreCase(u.username)) {
                    return ApiReply.error(10018, "username exsisting");
                }
                if (mobile.equals(u.mobile)) {
                    return ApiReply.error(10018, "mobile exsisting");
                }
            }
            if (username != null && !username.isEmpty() && !username.equalsIgnoreCase(u.username)) {
                Store.UserRec other = store.userByName(username);
                if (other != null && other != u) {
                    return ApiReply.error(10118, "username exsisted");
                }
            }
            if (mobile != null && !mobile.isEmpty() && !mobile.equals(u.mobile)) {
                if (!withCode) {
                    return ApiReply.error(10017, "mobile number is not consistent with verification code");
                }
                Store.UserRec other = store.userByMobile(mobile);
                if (other != null && other != u) {
                    return ApiReply.error(10218, "mobile exsisted");
                }
            }
            if (withCode) {
                store.liveCode(code, Store.PURPOSE_REGISTER, mobile).used = true;
            }
            if (username != null && !username.isEmpty()) {
                u.username = username;
            }
            if (mobile != null && !mobile.isEmpty()) {
                u.mobile = mobile;
            }
            String password = req.get("password");
            if (password != null && !password.isEmpty()) {
                if (password.length() < 6) {
                    return ApiReply.error(10001, "password too short");
                }
                u.password = password;
            }
            for (String field : Arrays.asList("avatar", "alias", "nickname")) {
                String v = req.get(field);
                if (v == null) {
                    continue;
                }
                if ("avatar".equals(field)) {
                    // Avatars of this server are kept as paths, so they follow the server's address.
                    u.avatar = v.startsWith(req.baseUrl) ? v.substring(req.baseUrl.length()) : v;
                } else if ("alias".equals(field)) {
                    u.alias = v;
                } else {
                    u.nickname = v;
                }
            }
            StandInLog.log("account", "USER UPDATED " + u.username + " id=" + u.id);
            return ApiReply.ok(brief(store, u, req));
        }
    }

    /** open_id, nickname, sns_type, forced (1 takes the open id from another user). */
    private ApiReply addOauth(ApiRequest req) throws ApiError {
        Store.UserRec u = requireUser(store, req);
        String openId = req.get("open_id");
        String sns = req.opt("sns_type").isEmpty() ? "QQ" : req.opt("sns_type");
        if (openId == null || openId.isEmpty()) {
            return ApiReply.error(10001, "open_id required");
        }
        synchronized (store) {
            Store.UserRec owner = store.userByOpenId(sns, openId);
            if (owner == u) {
                return ApiReply.ok("");
            }
            if (owner != null) {
                if (!"1".equals(req.opt("forced"))) {
                    return ApiReply.error(10018, "open_id exsisted");
                }
                owner.thirdparty.removeIf(tp -> openId.equals(tp.optString("open_id")));
            }
            u.thirdparty.removeIf(tp -> sns.equalsIgnoreCase(tp.optString("sns_type")));
            u.thirdparty.add(Json.o("sns_type", sns, "open_id", openId, "nickname", req.opt("nickname")));
        }
        StandInLog.log("account", "OAUTH bound " + sns + " open_id=" + openId + " to " + u.username);
        return ApiReply.ok("");
    }

    /** The images in data/public/avatars, as URLs: {"head_sculpture":"[url,..]"}. */
    private ApiReply getAvatars(ApiRequest req) throws ApiError {
        requireUser(store, req);
        JSONArray list = new JSONArray();
        File dir = new File(store.getDataDir(), "public/avatars");
        String[] names = dir.list();
        if (names != null) {
            Arrays.sort(names);
            for (String n : names) {
                list.put(req.baseUrl + "/download/public/avatars/" + n);
            }
        }
        return ApiReply.ok(Json.o("head_sculpture", list.toString()));
    }
}
