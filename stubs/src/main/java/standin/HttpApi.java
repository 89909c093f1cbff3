/*
 * Stand-in server (cloud HTTP API + teleport relay + home controller), not part of the app:
 * the HTTPS side. Every API host the app names (portal.example, home-api.example, ...) is served
 * under the same paths (/api/...) on one port; handlers are registered by path.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

/**
 * Replies to the app are {"Rescode":int,"Msg":text,"Data":json}. Form fields come from the query
 * string and from an application/x-www-form-urlencoded (or JSON object) body; GET and POST are
 * treated alike, since the app sends some calls one way and some the other.
 */
public final class HttpApi implements HttpHandler {

    /** One registered path. */
    public interface ApiHandler {
        ApiReply handle(ApiRequest req) throws Exception;
    }

    /** One incoming call. */
    public static final class ApiRequest {
        public final String method;
        public final String path;
        /** The request path after a prefix handler's prefix (e.g. the file name). */
        public String rest = "";
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        /** "https://host:port" as the caller reached this server. */
        public final String baseUrl;
        public final HttpExchange exchange;

        ApiRequest(HttpExchange ex, String baseUrl) {
            this.exchange = ex;
            this.method = ex.getRequestMethod().toUpperCase();
            this.path = ex.getRequestURI().getPath();
            this.baseUrl = baseUrl;
        }

        /** The field, trimmed, or null when absent. */
        public String get(String name) {
            String v = params.get(name);
            return v == null ? null : v.trim();
        }

        /** The field, or "" when absent. */
        public String opt(String name) {
            String v = get(name);
            return v == null ? "" : v;
        }

        public boolean isHead() {
            return "HEAD".equals(method);
        }
    }

    /** A reply: the API's JSON shape, or raw bytes (files), or plain JSON (control calls). */
    public static final class ApiReply {
        final int status;
        final byte[] body;
        final String contentType;

        private ApiReply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        /** Rescode 10000; data is a JSONObject, JSONArray, text or null (sent as ""). */
        public static ApiReply ok(Object data) {
            return api(10000, "success", data);
        }

        public static ApiReply error(int code, String msg) {
            return api(code, msg, "");
        }

        public static ApiReply api(int code, String msg, Object data) {
            JSONObject o = Json.o("Rescode", code, "Msg", msg, "Data", data == null ? "" : data);
            return new ApiReply(200, o.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        public static ApiReply json(int status, Object json) {
            return new ApiReply(status, String.valueOf(json).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        public static ApiReply raw(int status, byte[] body, String contentType) {
            return new ApiReply(status, body, contentType);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** Thrown by handlers to answer with an API error. */
    public static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Map<String, ApiHandler> exact = new LinkedHashMap<String, ApiHandler>();
    /** Longest prefix first. */
    private final TreeMap<String, ApiHandler> prefixes = new TreeMap<String, ApiHandler>((a, b) -> {
        int d = b.length() - a.length();
        return d != 0 ? d : a.compareTo(b);
    });
    private HttpServer server;

    /** Registers a handler for exactly this path (e.g. "/api/users/get_user_brief"). */
    public synchronized void register(String path, ApiHandler handler) {
        exact.put(path, handler);
    }

    /** Registers a handler for every path under this prefix (e.g. "/download/houseconf/"). */
    public synchronized void registerPrefix(String prefix, ApiHandler handler) {
        prefixes.put(prefix, handler);
    }

    /** With ssl null it serves plain HTTP on loopback, for TlsFront to hand requests to. */
    public void start(int port, SSLContext ssl) throws IOException {
        InetSocketAddress at = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        if (ssl == null) {
            server = HttpServer.create(at, 50);
        } else {
            HttpsServer https = HttpsServer.create(at, 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server = https;
        }
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "localhost:" + port();
        }
        ApiRequest req = new ApiRequest(ex, "https://" + host);
        ApiReply reply;
        try {
            readParams(ex, req);
            ApiHandler h = find(req);
            if (h == null) {
                reply = ApiReply.api(404, "no such path: " + req.path, "");
                StandInLog.log("http", req.method + " " + req.path + " -> 404");
            } else {
                reply = h.handle(req);
            }
        } catch (ApiError e) {
            reply = ApiReply.error(e.code, e.getMessage());
        } catch (Exception e) {
            StandInLog.error("http", req.method + " " + req.path, e);
            reply = ApiReply.api(500, "stand-in error: " + e, "");
        }
        if (reply.contentType.startsWith("application/json")) {
            StandInLog.log("http", req.method + " " + req.path + " " + masked(req.params) + " -> " + StandInLog.clip(reply.text()));
        } else {
            StandInLog.log("http", req.method + " " + req.path + " -> " + reply.status + " " + reply.body.length + " bytes");
        }
        send(ex, req, reply);
    }

    private synchronized ApiHandler find(ApiRequest req) {
        String path = req.path;
        while (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        ApiHandler h = exact.get(path);
        if (h != null) {
            return h;
        }
        for (Map.Entry<String, ApiHandler> e : prefixes.entrySet()) {
            if (req.path.startsWith(e.getKey())) {
                req.rest = req.path.substring(e.getKey().length());
                return e.getValue();
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, ApiRequest req, ApiReply reply) throws IOException {
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        if (req.isHead()) {
            // The JDK server sends no length for HEAD; the app's downloader asks for it.
            ex.getResponseHeaders().set("Content-Length", String.valueOf(reply.body.length));
            ex.sendResponseHeaders(reply.status, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        OutputStream out = ex.getResponseBody();
        out.write(reply.body);
        out.close();
    }

    private static void readParams(HttpExchange ex, ApiRequest req) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, req.params);
        }
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        if (buf.size() == 0) {
            return;
        }
        String body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if ((type != null && type.contains("json")) || body.trim().startsWith("{")) {
            JSONObject o = Json.tryParse(body);
            if (o != null) {
                Iterator<String> keys = o.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    Object v = o.opt(k);
                    req.params.put(k, v instanceof JSONObject || v instanceof JSONArray ? v.toString() : String.valueOf(v));
                }
                return;
            }
        }
        parseForm(body, req.params);
    }

    private static void parseForm(String text, Map<String, String> into) {
        for (String part : text.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String masked(Map<String, String> params) {
        Map<String, String> copy = new LinkedHashMap<String, String>(params);
        for (String k : copy.keySet()) {
            if (k.contains("password")) {
                copy.put(k, "***");
            }
        }
        return copy.toString();
    }
}
