/*
 * Stand-in server (cloud HTTP API + teleport relay + home controller), not part of the app:
 * the state it keeps in memory (users, sessions, SMS codes, houses), seeded from stubs/data.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Everything is guarded by this object's lock: callers synchronize on the store for compound
 * changes. Seed files: users.json (array of users) and houses/&lt;dir&gt;/ (one house each, see
 * HouseState).
 */
public final class Store {

    public static final String PURPOSE_REGISTER = "register";
    public static final String PURPOSE_FIND_PASSWORD = "findpassword";

    /** One account. Field names follow the API's keys. */
    public static final class UserRec {
        public int id;
        public String username = "";
        public String password = "";
        public String mobile = "";
        public String alias = "";
        public String nickname = "";
        public String avatar = "";
        /** 1 owner, 2 family member, other values as the app reads them. */
        public int role = 1;
        /** 1 resident; 2 merchant (refused by the resident app with 20020). */
        public int type = 1;
        /** Entries {sns_type, open_id, nickname}. */
        public final List<JSONObject> thirdparty = new ArrayList<JSONObject>();
        /** Dwelling ids (House.id) the user lives in. */
        public final List<String> houses = new ArrayList<String>();
        /** Community given by get_settings to a user without a house (may be null). */
        public JSONObject community;

        public String openId(String snsType) {
            for (JSONObject tp : thirdparty) {
                if (snsType.equalsIgnoreCase(tp.optString("sns_type"))) {
                    return tp.optString("open_id");
                }
            }
            return null;
        }

        public JSONArray thirdpartyJson() {
            JSONArray arr = new JSONArray();
            for (JSONObject tp : thirdparty) {
                arr.put(tp);
            }
            return arr;
        }
    }

    /** One HTTP session (session_token). */
    public static final class SessionRec {
        public String token;
        public int userId;
        public String udid = "";
        public String mac = "";
        public long created = System.currentTimeMillis();
        public boolean ended;
        /** Why it ended: "end_session", "other device", "expired", "password reset". */
        public String endReason;
    }

    /** One SMS code the stand-in "sent". */
    public static final class SmsCode {
        public String mobile;
        public String code;
        public String purpose;
        public long created = System.currentTimeMillis();
        public boolean used;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, UserRec> users = new LinkedHashMap<Integer, UserRec>();
    private final Map<String, SessionRec> sessions = new LinkedHashMap<String, SessionRec>();
    private final List<SmsCode> codes = new ArrayList<SmsCode>();
    private final Map<String, HouseState> houses = new LinkedHashMap<String, HouseState>();
    private final File dataDir;
    private int nextUserId = 1;
    /** Codes stay valid this long. */
    public long codeLifetimeMs = 10 * 60 * 1000L;
    /** A second code for the same number and purpose within this time is refused (10021). */
    public long codeIntervalMs = 30 * 1000L;

    public Store(File dataDir) {
        this.dataDir = dataDir;
    }

    public File getDataDir() {
        return dataDir;
    }

    /** Reads users.json and every houses/&lt;dir&gt;/house.json. */
    public synchronized void load() throws IOException {
        File housesDir = new File(dataDir, "houses");
        File[] dirs = housesDir.listFiles();
        if (dirs != null) {
            Arrays.sort(dirs);
            for (File dir : dirs) {
                if (new File(dir, "house.json").isFile()) {
                    HouseState house = new HouseState(dir);
                    houses.put(house.id, house);
                }
            }
        }
        JSONArray arr = Json.readArray(new File(dataDir, "users.json"));
        for (int i = 0; i < arr.length(); i++) {
            JSONObject u = Json.getObject(arr, i);
            UserRec rec = new UserRec();
            rec.id = u.optInt("user_id", nextUserId);
            rec.username = u.optString("username", "");
            rec.password = u.optString("password", "");
            rec.mobile = u.optString("mobile", "");
            rec.alias = u.optString("alias", "");
            rec.nickname = u.optString("nickname", "");
            rec.avatar = u.optString("avatar", "");
            rec.role = u.optInt("role", 1);
            rec.type = u.optInt("type", 1);
            JSONArray tps = u.optJSONArray("thirdparty");
            for (int j = 0; tps != null && j < tps.length(); j++) {
                rec.thirdparty.add(Json.getObject(tps, j));
            }
            JSONArray hs = u.optJSONArray("houses");
            for (int j = 0; hs != null && j < hs.length(); j++) {
                rec.houses.add(hs.optString(j));
            }
            rec.community = u.optJSONObject("community");
            users.put(rec.id, rec);
            nextUserId = Math.max(nextUserId, rec.id + 1);
        }
    }

    // ---- users

    public synchronized Collection<UserRec> users() {
        return new ArrayList<UserRec>(users.values());
    }

    public synchronized UserRec userById(int id) {
        return users.get(id);
    }

    public synchronized UserRec userById(String id) {
        try {
            return id == null ? null : users.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** By user name (ignoring case); a mobile number also names its user. */
    public synchronized UserRec userByName(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (UserRec u : users.values()) {
            if (name.equalsIgnoreCase(u.username)) {
                return u;
            }
        }
        return userByMobile(name);
    }

    public synchronized UserRec userByMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) {
            return null;
        }
        for (UserRec u : users.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    public synchronized UserRec userByOpenId(String snsType, String openId) {
        if (openId == null || openId.isEmpty()) {
            return null;
        }
        for (UserRec u : users.values()) {
            if (openId.equals(u.openId(snsType))) {
                return u;
            }
        }
        return null;
    }

    public synchronized UserRec addUser(String username, String password, String mobile, String alias) {
        UserRec u = new UserRec();
        u.id = nextUserId++;
        u.username = username == null ? "" : username;
        u.password = password == null ? "" : password;
        u.mobile = mobile == null ? "" : mobile;
        u.alias = alias == null ? "" : alias;
        users.put(u.id, u);
        return u;
    }

    /** The user's houses that exist. */
    public synchronized List<HouseState> housesOf(UserRec u) {
        List<HouseState> list = new ArrayList<HouseState>();
        for (String id : u.houses) {
            HouseState h = houses.get(id);
            if (h != null) {
                list.add(h);
            }
        }
        return list;
    }

    // ---- sessions

    public synchronized SessionRec newSession(UserRec u, String udid, String mac) {
        SessionRec s = new SessionRec();
        s.token = randomHex(16);
        s.userId = u.id;
        s.udid = udid == null ? "" : udid;
        s.mac = mac == null ? "" : mac;
        sessions.put(s.token, s);
        return s;
    }

    /** A live session, or null for an unknown or ended token. */
    public synchronized SessionRec session(String token) {
        if (token == null) {
            return null;
        }
        SessionRec s = sessions.get(token.trim());
        return s == null || s.ended ? null : s;
    }

    public synchronized SessionRec anySession(String token) {
        return token == null ? null : sessions.get(token.trim());
    }

    public synchronized List<SessionRec> liveSessionsOf(int userId) {
        List<SessionRec> list = new ArrayList<SessionRec>();
        for (SessionRec s : sessions.values()) {
            if (s.userId == userId && !s.ended) {
                list.add(s);
            }
        }
        return list;
    }

    public synchronized void endSession(SessionRec s, String reason) {
        if (s != null && !s.ended) {
            s.ended = true;
            s.endReason = reason;
        }
    }

    // ---- SMS codes

    /** The newest unused code for the number and purpose, or null. */
    public synchronized SmsCode lastCode(String mobile, String purpose) {
        for (int i = codes.size() - 1; i >= 0; i--) {
            SmsCode c = codes.get(i);
            if (c.mobile.equals(mobile) && (purpose == null || c.purpose.equals(purpose))) {
                return c;
            }
        }
        return null;
    }

    /** A new code, or null when the last one for this number and purpose is too recent. */
    public synchronized SmsCode newCode(String mobile, String purpose) {
        SmsCode last = lastCode(mobile, purpose);
        if (last != null && !last.used && System.currentTimeMillis() - last.created < codeIntervalMs) {
            return null;
        }
        SmsCode c = new SmsCode();
        c.mobile = mobile;
        c.purpose = purpose;
        c.code = String.format("%06d", random.nextInt(1000000));
        codes.add(c);
        return c;
    }

    /** The live (unused, unexpired) code with this value and purpose; newest first. */
    public synchronized SmsCode liveCode(String code, String purpose, String mobileOrNull) {
        if (code == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        for (int i = codes.size() - 1; i >= 0; i--) {
            SmsCode c = codes.get(i);
            if (!c.used && c.code.equals(code.trim()) && c.purpose.equals(purpose)
                    && now - c.created <= codeLifetimeMs
                    && (mobileOrNull == null || c.mobile.equals(mobileOrNull))) {
                return c;
            }
        }
        return null;
    }

    // ---- houses

    public synchronized Collection<HouseState> houses() {
        return new ArrayList<HouseState>(houses.values());
    }

    public synchronized HouseState house(String dwellingId) {
        return dwellingId == null ? null : houses.get(dwellingId);
    }

    /** By the controller's id (equipment_id, the teleport house_id), else by dwelling id. */
    public synchronized HouseState houseByEquipment(String equipmentId) {
        if (equipmentId == null) {
            return null;
        }
        for (HouseState h : houses.values()) {
            if (equipmentId.equalsIgnoreCase(h.equipmentId)) {
                return h;
            }
        }
        for (HouseState h : houses.values()) {
            if (equipmentId.equalsIgnoreCase(h.id)) {
                return h;
            }
        }
        return null;
    }

    /** House by the zip name it is served under (e.g. "H0001_v1.zip"). */
    public synchronized HouseState houseByZipName(String name) {
        for (HouseState h : houses.values()) {
            if (h.zipName().equals(name)) {
                return h;
            }
        }
        return null;
    }

    public synchronized List<UserRec> occupants(String dwellingId) {
        List<UserRec> list = new ArrayList<UserRec>();
        for (UserRec u : users.values()) {
            if (u.houses.contains(dwellingId)) {
                list.add(u);
            }
        }
        return list;
    }

    public String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
