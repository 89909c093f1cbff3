/*
 * Stand-in server (cloud HTTP API + teleport relay + home controller), not part of the app:
 * one sample house: its dwelling record, its configuration package (zipped on request) and the
 * state its controller keeps (device values, custom scenes, cameras).
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Files of a house directory:
 * <ul>
 * <li>house.json: the dwelling (id, room_no, nickname, equipment_id, qr_code, service_tag,
 * allow_redeployment, community_id, community_name, diagram_url, control_configuration_version,
 * ccu_password).</li>
 * <li>config/: the configuration package as plain files (control/DEVICE_CONFIG, density folders with
 * images, security/SECURITY_CONFIG, dphone/DPHONE_CONFIG, surveillance/SURVEILLANCE_CONFIG). It is
 * zipped with entry names relative to config/, so the app unzips it into a folder named after
 * the zip (ZipUtil).</li>
 * <li>udm_profiles.json: the controller's custom scenes [{ProfileID, Udm, Action?}].</li>
 * <li>cameras.json: the controller's camera list (GET_DEVICE_LIST shape).</li>
 * </ul>
 * Callers lock the house object for compound changes.
 */
public final class HouseState {

    /** One DevicesInfo entry of DEVICE_CONFIG and the values the controller reports for it. */
    public static final class DeviceRec {
        public final String controlName;
        public final int resourceType;
        public final int deviceType;
        /** Room type ("Type" in DEVICE_CONFIG). */
        public final String roomType;
        public final String name;
        public final String dependDevice;
        public final JSONObject config;
        /** Reported values, e.g. power_current=1; sent as "power_current:1,...". */
        public final LinkedHashMap<String, String> state = new LinkedHashMap<String, String>();
        /** Values kept but not reported (low-mode membership, last momentary command). */
        public final LinkedHashMap<String, String> extra = new LinkedHashMap<String, String>();

        DeviceRec(JSONObject config) {
            this.config = config;
            this.controlName = config.optString("ControlName", "").trim();
            this.resourceType = config.optInt("ResourceType", 0);
            this.deviceType = config.optInt("DeviceType", 0);
            this.roomType = config.optString("Type", "").trim();
            this.name = config.optString("name", "");
            this.dependDevice = config.optString("DependDevice", "");
        }

        public String value() {
            return Json.formatPairs(state);
        }
    }

    public final File dir;
    public final String id;
    public final String equipmentId;
    public final String ccuPassword;
    private final JSONObject info;
    private String version;
    private byte[] zip;
    private final LinkedHashMap<String, DeviceRec> devices = new LinkedHashMap<String, DeviceRec>();
    private final LinkedHashMap<String, JSONObject> profiles = new LinkedHashMap<String, JSONObject>();
    private final LinkedHashMap<String, JSONObject> seedProfiles = new LinkedHashMap<String, JSONObject>();
    private final LinkedHashMap<String, JSONObject> cameras = new LinkedHashMap<String, JSONObject>();

    public HouseState(File dir) throws IOException {
        this.dir = dir;
        this.info = Json.readObject(new File(dir, "house.json"));
        this.id = info.optString("id", dir.getName());
        this.equipmentId = info.optString("equipment_id", "");
        this.ccuPassword = info.optString("ccu_password", equipmentId);
        this.version = info.optString("control_configuration_version", "1");
        loadDevices();
        File udm = new File(dir, "udm_profiles.json");
        if (udm.isFile()) {
            JSONArray arr = Json.readArray(udm);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject p = Json.getObject(arr, i);
                // Udm is kept as JSON text, the form the app reads with getString.
                Object u = p.opt("Udm");
                if (u instanceof JSONObject) {
                    Json.put(p, "Udm", u.toString());
                }
                profiles.put(p.optString("ProfileID"), p);
                seedProfiles.put(p.optString("ProfileID"), Json.copy(p));
            }
        }
        File cams = new File(dir, "cameras.json");
        if (cams.isFile()) {
            JSONArray arr = Json.readArray(cams);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject c = Json.getObject(arr, i);
                cameras.put(c.optString("SerialNumber"), c);
            }
        }
        this.zip = buildZip();
    }

    private void loadDevices() throws IOException {
        File config = new File(dir, "config/control/DEVICE_CONFIG");
        JSONObject root = Json.readObject(config);
        JSONArray arr = root.optJSONArray("DevicesInfo");
        for (int i = 0; arr != null && i < arr.length(); i++) {
            DeviceRec d = new DeviceRec(Json.getObject(arr, i));
            if (d.controlName.isEmpty()) {
                continue;
            }
            initialState(d);
            devices.put(d.controlName, d);
        }
    }

    /** DeviceStatus from the config when given, else plausible values per ResourceType. */
    private static void initialState(DeviceRec d) {
        String status = d.config.optString("DeviceStatus", "");
        if (!status.isEmpty()) {
            d.state.putAll(Json.parsePairs(status));
            return;
        }
        switch (d.resourceType) {
        case 1:
            d.state.put("power_current", "0");
            if (d.deviceType != 1) {
                // Off: a dimmer reports no brightness (brightness_set follows the same rule).
                d.state.put("brightness_current", "0");
            }
            if (d.deviceType == 3) {
                d.state.put("color_current", "255|255|255");
            }
            break;
        case 3:
            d.state.put("power_current", "0");
            d.state.put("temperature_current", "26");
            d.state.put("mode_current", "0");
            d.state.put("speed_current", "0");
            d.state.put("room_temperature_current", "28");
            if (d.deviceType == 3) {
                d.state.put("swing_current", "0");
            }
            break;
        case 4:
            d.state.put("power_current", "0");
            d.state.put("temperature_current", "22");
            d.state.put("room_temperature_current", "19");
            break;
        case 5:
            d.state.put("speed_current", "0");
            if (d.deviceType == 2) {
                d.state.put("bypass_current", "0");
            }
            break;
        case 6:
            if ("API".equalsIgnoreCase(d.config.optString("DataSource"))) {
                break; // read from the cloud's air-quality service, not by the controller
            }
            switch (d.deviceType) {
            case 2:
                d.state.put("reading", "24");
                break;
            case 3:
                d.state.put("reading", "45");
                break;
            case 5:
                d.state.put("reading", "35");
                break;
            default:
                d.state.put("reading", "52");
            }
            break;
        case 9:
            d.state.put("scene_current", "0");
            break;
        case 10:
            d.state.put("profile_current", "0");
            break;
        case 12:
            d.state.put("power_current", "0");
            break;
        case 15:
            d.state.put("online_current", "0");
            d.state.put("temperature_current", "22");
            d.state.put("room_temperature_current", "21");
            d.state.put("mode_current", "0");
            d.state.put("in_home_current", "1");
            d.state.put("temperature_min_current", "18");
            d.state.put("temperature_max_current", "26");
            d.state.put("humidity_current", "40");
            d.state.put("ai_current", "0");
            break;
        default:
            break;
        }
    }

    // ---- dwelling and package

    public synchronized String version() {
        return version;
    }

    /** "H0001_v1.zip": the app unzips into a folder named up to the first dot. */
    public synchronized String zipName() {
        return id.replaceAll("[^A-Za-z0-9_-]", "_") + "_v" + version.replaceAll("[^A-Za-z0-9]", "_") + ".zip";
    }

    public synchronized byte[] zip() {
        return zip;
    }

    /** Re-reads config/ and re-zips it under the next version number (a new package). */
    public synchronized void bumpVersion() throws IOException {
        int v;
        try {
            v = Integer.parseInt(version) + 1;
        } catch (NumberFormatException e) {
            v = 2;
        }
        version = String.valueOf(v);
        devices.clear();
        loadDevices();
        zip = buildZip();
    }

    /**
     * The dwelling as get_settings lists it. Paths starting with "/" become URLs on baseUrl (the
     * address the caller reached this server at).
     */
    public synchronized JSONObject dwellingJson(String baseUrl) {
        JSONObject o = Json.copy(info);
        o.remove("ccu_password");
        Json.put(o, "id", id);
        Json.put(o, "control_configuration_version", version);
        Json.put(o, "control_configuration_url", baseUrl + "/download/houseconf/" + zipName());
        Json.put(o, "control_configuration_size", zip.length);
        Json.put(o, "allow_redeployment", info.optInt("allow_redeployment", 0));
        String diagram = info.optString("diagram_url", "");
        if (diagram.startsWith("/")) {
            Json.put(o, "diagram_url", baseUrl + diagram);
        }
        return o;
    }

    public synchronized JSONObject communityJson(String baseUrl) {
        JSONObject o = Json.o("community_id", info.optString("community_id"),
                "community_name", info.optString("community_name"));
        String diagram = info.optString("diagram_url", "");
        Json.put(o, "diagram_url", diagram.startsWith("/") ? baseUrl + diagram : diagram);
        return o;
    }

    public synchronized String nickname() {
        return info.optString("nickname", id);
    }

    public synchronized void setNickname(String nickname) {
        Json.put(info, "nickname", nickname);
    }

    /** The house's printed pairing code (house.json qr_code). */
    public synchronized String qrCode() {
        return info.optString("qr_code", "");
    }

    private byte[] buildZip() throws IOException {
        File root = new File(dir, "config");
        List<File> files = new ArrayList<File>();
        collect(root, files);
        Collections.sort(files);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(bytes, StandardCharsets.UTF_8);
        for (File f : files) {
            String name = root.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
            ZipEntry e = new ZipEntry(name);
            // A fixed time keeps the bytes (and so the reported size) the same on every build.
            e.setTime(1420070400000L);
            out.putNextEntry(e);
            out.write(Files.readAllBytes(f.toPath()));
            out.closeEntry();
        }
        out.close();
        return bytes.toByteArray();
    }

    private static void collect(File dir, List<File> out) {
        File[] list = dir.listFiles();
        if (list == null) {
            return;
        }
        for (File f : list) {
            if (f.isDirectory()) {
                collect(f, out);
            } else {
                out.add(f);
            }
        }
    }

    // ---- devices

    public synchronized DeviceRec device(String controlName) {
        if (controlName == null) {
            return null;
        }
        DeviceRec d = devices.get(controlName.trim());
        if (d == null) {
            for (DeviceRec x : devices.values()) {
                if (x.controlName.equalsIgnoreCase(controlName.trim())) {
                    return x;
                }
            }
        }
        return d;
    }

    public synchronized List<DeviceRec> devices() {
        return new ArrayList<DeviceRec>(devices.values());
    }

    /** {"Control_ID","Value"} for a device that reports something; null otherwise. */
    public synchronized JSONObject statusOf(DeviceRec d) {
        if (d.state.isEmpty()) {
            return null;
        }
        return Json.o("Control_ID", d.controlName, "Value", d.value());
    }

    // ---- custom scenes (UDM profiles)

    public synchronized List<JSONObject> profiles() {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject p : profiles.values()) {
            list.add(Json.copy(p));
        }
        return list;
    }

    public synchronized JSONObject profile(String id) {
        return id == null ? null : profiles.get(id);
    }

    /** Adds or replaces a scene; udm is kept as JSON text. */
    public synchronized JSONObject putProfile(String profileId, String udmText, String action) {
        JSONObject p = profiles.get(profileId);
        if (p == null) {
            p = Json.o("ProfileID", profileId);
            profiles.put(profileId, p);
        }
        Json.put(p, "Udm", udmText);
        if (action != null) {
            Json.put(p, "Action", action);
        }
        return Json.copy(p);
    }

    /**
     * A request without Udm: a scene the house came with (IsOriginal 1) goes back to its seed
     * form; any other scene is deleted. Returns the scene as it now is (null Udm = deleted), or
     * null when there was no such scene.
     */
    public synchronized JSONObject restoreOrDelete(String profileId) {
        if (!profiles.containsKey(profileId)) {
            return null;
        }
        JSONObject seed = seedProfiles.get(profileId);
        JSONObject udm = seed == null ? null : Json.tryParse(seed.optString("Udm"));
        if (udm != null && udm.optInt("IsOriginal", 0) == 1) {
            profiles.put(profileId, Json.copy(seed));
            return Json.copy(seed);
        }
        profiles.remove(profileId);
        return Json.o("ProfileID", profileId);
    }

    public synchronized void setProfileAction(String profileId, String action) {
        JSONObject p = profiles.get(profileId);
        if (p != null) {
            Json.put(p, "Action", action);
        }
    }

    // ---- cameras

    public synchronized List<JSONObject> cameras() {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject c : cameras.values()) {
            list.add(Json.copy(c));
        }
        return list;
    }

    public synchronized JSONObject camera(String serial) {
        return serial == null ? null : cameras.get(serial);
    }

    public synchronized void putCamera(JSONObject camera) {
        cameras.put(camera.optString("SerialNumber"), camera);
    }

    public synchronized boolean removeCamera(String serial) {
        return cameras.remove(serial) != null;
    }

    /** For the status dump. */
    public synchronized JSONObject dump() {
        JSONObject d = new JSONObject();
        JSONObject last = new JSONObject();
        for (Map.Entry<String, DeviceRec> e : devices.entrySet()) {
            Json.put(d, e.getKey(), e.getValue().value());
            if (e.getValue().extra.containsKey("last_command")) {
                Json.put(last, e.getKey(), e.getValue().extra.get("last_command"));
            }
        }
        JSONArray ps = new JSONArray();
        for (JSONObject p : profiles.values()) {
            ps.put(p);
        }
        JSONArray cs = new JSONArray();
        for (JSONObject c : cameras.values()) {
            cs.put(c);
        }
        return Json.o("id", id, "nickname", nickname(), "equipment_id", equipmentId, "version", version, "zip", zipName(),
                "zip_size", zip.length, "devices", d, "last_commands", last, "profiles", ps, "cameras", cs);
    }
}
