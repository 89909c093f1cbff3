/*
 * Stand-in server (cloud HTTP API + teleport relay + home controller), not part of the app:
 * the app's version record (/api/sessions/check_version) and the app package it points at
 * (/download/app/...).
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

import standin.HttpApi.ApiReply;
import standin.HttpApi.ApiRequest;

/**
 * The record is read from data/app_version.json ({"version","file"}) and kept in memory.
 * <ul>
 * <li>check_version (type, version, developer_id) -> Data {version, download_url}: the newest
 * version and where its package is on this server (the app compares the versions itself).</li>
 * <li>GET /download/app/&lt;file&gt;: the package of the kept version, an archive made on request
 * (its assets/version.txt holds the version); 404 for another name.</li>
 * <li>Control: /standin/app_version [version][, file] sets the record (a new release); the reply
 * gives the record.</li>
 * </ul>
 */
public final class AppVersionApi {

    private final File dataDir;
    private String version;
    private String file;

    public AppVersionApi(Store store) throws IOException {
        this.dataDir = store.getDataDir();
        File f = new File(dataDir, "app_version.json");
        JSONObject rec = f.isFile() ? Json.readObject(f) : new JSONObject();
        version = rec.optString("version", "1.0");
        file = rec.optString("file", "MainBaseLine.apk");
    }

    public void registerAll(HttpApi http) {
        http.register("/api/sessions/check_version", this::checkVersion);
        http.registerPrefix("/download/app/", this::appPackage);
        http.register("/standin/app_version", this::control);
    }

    private synchronized ApiReply checkVersion(ApiRequest req) {
        if (req.opt("type").isEmpty() || req.opt("developer_id").isEmpty()) {
            return ApiReply.error(10001, "type and developer_id required");
        }
        StandInLog.log("version", "CHECK_VERSION app=" + req.opt("version") + " newest=" + version);
        return ApiReply.ok(Json.o("version", version, "download_url", req.baseUrl + "/download/app/" + file));
    }

    private synchronized ApiReply appPackage(ApiRequest req) throws IOException {
        if (!req.rest.equals(file)) {
            return ApiReply.raw(404, new byte[0], "application/octet-stream");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        StandInLog.log("version", "DOWNLOAD " + file + " version=" + version);
        return ApiReply.raw(200, bytes.toByteArray(), "application/vnd.android.package-archive");
    }

    private synchronized ApiReply control(ApiRequest req) {
        if (req.get("version") != null && !req.get("version").isEmpty()) {
            version = req.get("version");
        }
        if (req.get("file") != null && !req.get("file").isEmpty()) {
            file = req.get("file");
        }
        StandInLog.log("version", "APP VERSION " + version + " file=" + file);
        return ApiReply.json(200, Json.o("ok", true, "version", version, "file", file));
    }
}
