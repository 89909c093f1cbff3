/*
 * Stand-in server (cloud HTTP API + teleport relay + home controller), not part of the app:
 * the teleport relay. Secure websocket, text frames {"id","cmd","msg"} plus binary frames.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;

/**
 * What a client may send (after "login"; before it every command is answered with err
 * "not logged in"):
 * <ul>
 * <li>login {identity, pwd} -> response {} or {err}. A client logs in as a user (identity user_id,
 * or user / username) with that user's password, a bound QQ open id, or (identity house_id set)
 * the equipment id of one of the user's houses. A home controller logs in with identity
 * {client_type:"ccu", house_id: equipment id} and the house's ccu_password; requests to that house
 * then go to it instead of the built-in controller.</li>
 * <li>request {to, path?, ...} -> routed (see route) -> response under the same id, or {err}.</li>
 * <li>find {key} -> a key holding "to"/"path" is routed like a request; otherwise the reply lists
 * the logged-in identities matching the key: {"clients":[..]}.</li>
 * <li>subscribe {pattern} -> response {}; later "event" frames under the subscribe id carry
 * {"event": published} for every published message the pattern matches (Json.matches).
 * unsubscribe {pattern} drops the subscriptions with that pattern.</li>
 * <li>publish {..} -> delivered to the matching subscriptions -> response {}.</li>
 * <li>push {to, ..} -> delivered as "push" to the matching clients; no reply.</li>
 * <li>start_binary {to, filename, md5, size, description} -> response {msg:"ok",
 * approve_binary:true, from:to}; then "binary" headers (id = start id) each followed by one binary
 * frame; end_binary {to, id} -> response {id, msg:"ok", resp?} or {id, err:"wrong file size" |
 * "md5 checksum failed"}.</li>
 * <li>response: to a request this relay forwarded, or to the server's own start_binary/end_binary.</li>
 * </ul>
 * The server pings every client every pingSeconds (the client reconnects after 150 s without one).
 */
public final class Relay extends WebSocketServer {

    private final Store store;
    private final File filesDir;
    private final Map<WebSocket, Peer> peers = new ConcurrentHashMap<WebSocket, Peer>();
    private final Map<String, TeleportHandler> handlers = new ConcurrentHashMap<String, TeleportHandler>();
    private final Map<String, FileHandler> fileHandlers = new ConcurrentHashMap<String, FileHandler>();
    /** House id -> the external controller logged in for it. */
    private final Map<String, Peer> ccuPeers = new ConcurrentHashMap<String, Peer>();
    /** Forwarded request id -> {origin, target}. */
    private final Map<String, Peer[]> forwards = new ConcurrentHashMap<String, Peer[]>();
    private final List<FileTransfer> transfers = Collections.synchronizedList(new ArrayList<FileTransfer>());
    private final CountDownLatch started = new CountDownLatch(1);
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "relay-ping");
        t.setDaemon(true);
        return t;
    });
    private final int pingSeconds;
    /** The port clients connect to (the TLS front's, or this server's own). */
    public volatile int publicPort;
    /** The sender named in files the relay itself sends. */
    public static final JSONObject SERVER_IDENTITY = Json.o("user", "__idc", "client_type", "__idc");

    /**
     * With ssl null the server speaks plain ws (put a TlsFront before it); otherwise it does TLS
     * itself with Java-WebSocket's DefaultSSLWebSocketServerFactory.
     */
    public Relay(int port, SSLContext ssl, Store store, File filesDir, int pingSeconds) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.store = store;
        this.filesDir = filesDir;
        this.pingSeconds = pingSeconds;
        if (ssl != null) {
            setWebSocketFactory(new DefaultSSLWebSocketServerFactory(ssl));
        }
        // Pinging is done here (see startPings); the library's own timer would also close
        // clients that do not answer with a pong.
        setConnectionLostTimeout(0);
    }

    // ---- registries

    /** A handler for requests whose "path" (or to.user) is key. */
    public void register(String key, TeleportHandler handler) {
        handlers.put(key, handler);
    }

    public TeleportHandler handler(String key) {
        return key == null ? null : handlers.get(key);
    }

    public void registerFileHandler(String key, FileHandler handler) {
        fileHandlers.put(key, handler);
    }

    // ---- lifecycle

    public void startAndWait() throws InterruptedException {
        start();
        if (!started.await(20, TimeUnit.SECONDS)) {
            throw new IllegalStateException("relay did not start");
        }
        publicPort = getPort();
        timer.scheduleAtFixedRate(this::pingAll, pingSeconds, pingSeconds, TimeUnit.SECONDS);
        timer.scheduleAtFixedRate(this::flushAll, 50, 50, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Peer p = new Peer(conn);
        peers.put(conn, p);
        StandInLog.log("wss", "open #" + p.seq + " from " + conn.getRemoteSocketAddress());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Peer p = peers.remove(conn);
        if (p == null) {
            return;
        }
        StandInLog.log("wss", "close " + p.describe() + " code=" + code + " reason=" + reason + " remote=" + remote);
        if (p.ccuOf != null) {
            ccuPeers.remove(p.ccuOf.id, p);
        }
        for (Iterator<Map.Entry<String, Peer[]>> it = forwards.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, Peer[]> e = it.next();
            if (e.getValue()[1] == p) {
                it.remove();
                if (e.getValue()[0].isOpen()) {
                    e.getValue()[0].send(e.getKey(), "response", Json.o("err", "peer disconnected"));
                }
            } else if (e.getValue()[0] == p) {
                it.remove();
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        Peer p = conn == null ? null : peers.get(conn);
        StandInLog.error("wss", "error " + (p == null ? "" : p.describe()), ex);
    }

    private void pingAll() {
        for (Peer p : peers.values()) {
            try {
                if (p.isOpen()) {
                    p.socket.sendPing();
                }
            } catch (Exception e) {
                StandInLog.error("wss", "ping " + p.describe(), e);
            }
        }
    }

    /**
     * Java-WebSocket 1.3.4's server can lose a write demand: one that comes while its selector thread ends a
     * write is undone when that thread sets the connection back to read-only, and the frame then waits for the
     * connection's next send. A connection that still has frames queued gets its demand made again.
     */
    private void flushAll() {
        for (WebSocket conn : peers.keySet()) {
            WebSocketImpl impl = (WebSocketImpl) conn;
            SelectionKey key = impl.key;
            if (!impl.outQueue.isEmpty() && key != null && key.isValid()) {
                try {
                    key.interestOps(SelectionKey.OP_READ | SelectionKey.OP_WRITE);
                    key.selector().wakeup();
                } catch (CancelledKeyException e) {
                    // closed meanwhile
                }
            }
        }
    }

    // ---- incoming frames

    @Override
    public void onMessage(WebSocket conn, String text) {
        Peer p = peers.get(conn);
        if (p == null) {
            return;
        }
        JSONObject frame = Json.tryParse(text);
        if (frame == null || !frame.has("id") || !frame.has("cmd") || frame.optJSONObject("msg") == null) {
            StandInLog.log("wss", "<- #" + p.seq + " dropped (not {id,cmd,msg}): " + StandInLog.clip(text));
            return;
        }
        String id = frame.optString("id");
        String cmd = frame.optString("cmd");
        JSONObject msg = frame.optJSONObject("msg");
        if (!"binary".equals(cmd)) {
            StandInLog.log("wss", "<- #" + p.seq + " " + StandInLog.clip(text));
        }
        try {
            if ("login".equals(cmd)) {
                onLogin(p, id, msg);
                return;
            }
            if (!p.loggedIn) {
                if (!"push".equals(cmd) && !"response".equals(cmd) && !"binary".equals(cmd)) {
                    p.send(id, "response", Json.o("err", "not logged in"));
                }
                return;
            }
            switch (cmd) {
            case "request":
                route(p, id, msg);
                break;
            case "find":
                onFind(p, id, msg);
                break;
            case "subscribe":
                onSubscribe(p, id, msg);
                break;
            case "unsubscribe":
                onUnsubscribe(p, id, msg);
                break;
            case "publish":
                int n = publish(msg);
                p.send(id, "response", Json.o("delivered", n));
                break;
            case "push":
                onClientPush(p, msg);
                break;
            case "start_binary":
                onStartBinary(p, id, msg);
                break;
            case "binary":
                synchronized (p) {
                    p.binaryTarget = id;
                }
                break;
            case "end_binary":
                onEndBinary(p, id, msg);
                break;
            case "response":
                onClientResponse(p, id, msg);
                break;
            default:
                StandInLog.log("wss", "#" + p.seq + " cmd " + cmd + " ignored");
            }
        } catch (Exception e) {
            StandInLog.error("wss", "handling " + cmd + " from " + p.describe(), e);
            if ("request".equals(cmd) || "find".equals(cmd)) {
                p.send(id, "response", Json.o("err", "stand-in error: " + e.getMessage()));
            }
        }
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer blob) {
        Peer p = peers.get(conn);
        if (p == null) {
            return;
        }
        byte[] bytes = new byte[blob.remaining()];
        blob.get(bytes);
        FileTransfer t;
        synchronized (p) {
            t = p.binaryTarget == null ? null : p.transfers.get(p.binaryTarget);
        }
        if (t == null || !t.incoming) {
            StandInLog.log("wss", "<- #" + p.seq + " binary " + bytes.length + " bytes for no transfer, dropped");
            return;
        }
        t.append(bytes);
    }

    private void onLogin(Peer p, String id, JSONObject msg) {
        JSONObject identity = msg.optJSONObject("identity");
        String pwd = Json.str(msg, "pwd");
        String err = null;
        if (identity == null) {
            err = "identity missing";
        } else if ("ccu".equalsIgnoreCase(identity.optString("client_type"))) {
            HouseState h = store.houseByEquipment(Json.str(identity, "house_id"));
            if (h == null) {
                err = "unknown house";
            } else if (pwd == null || !pwd.equals(h.ccuPassword)) {
                err = "wrong password";
            } else {
                p.ccuOf = h;
                Peer old = ccuPeers.put(h.id, p);
                if (old != null && old != p) {
                    old.socket.close();
                }
            }
        } else {
            Store.UserRec u = store.userById(Json.str(identity, "user_id"));
            if (u == null) {
                u = store.userByName(Json.str(identity, "user"));
            }
            if (u == null) {
                u = store.userByName(Json.str(identity, "username"));
            }
            if (u == null) {
                err = "unknown user";
            } else if (!passwordFits(u, identity, pwd)) {
                err = "wrong password";
            } else {
                p.userId = u.id;
            }
        }
        if (err != null) {
            StandInLog.log("wss", "LOGIN refused #" + p.seq + ": " + err + " identity=" + identity);
            p.send(id, "response", Json.o("err", err));
            return;
        }
        p.identity = identity;
        p.loggedIn = true;
        StandInLog.log("wss", "LOGIN ok " + p.describe());
        p.send(id, "response", new JSONObject());
    }

    private boolean passwordFits(Store.UserRec u, JSONObject identity, String pwd) {
        if (pwd == null || pwd.isEmpty()) {
            return false;
        }
        if (pwd.equals(u.password)) {
            return true;
        }
        for (JSONObject tp : u.thirdparty) {
            if (pwd.equals(tp.optString("open_id"))) {
                return true;
            }
        }
        String houseId = Json.str(identity, "house_id");
        if (houseId != null) {
            for (HouseState h : store.housesOf(u)) {
                if (houseId.equalsIgnoreCase(h.equipmentId) && pwd.equalsIgnoreCase(h.equipmentId)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- requests

    /**
     * Routing: (1) "to" names a controller (client_type "ccu" + house_id): to that house's external
     * controller if one is logged in, else to the handler registered for "path" with req.house set;
     * (2) a logged-in client whose identity matches "to": forwarded to it, its response comes
     * back; (3) the handler registered for "path", else for to.user; (4) err "no handler found".
     */
    public void route(Peer from, String id, JSONObject msg) {
        JSONObject to = msg.optJSONObject("to");
        if (to == null) {
            from.send(id, "response", Json.o("err", "to missing"));
            return;
        }
        String path = Json.str(msg, "path");
        if ("ccu".equalsIgnoreCase(to.optString("client_type")) && to.has("house_id")) {
            HouseState house = store.houseByEquipment(Json.str(to, "house_id"));
            if (house == null) {
                from.send(id, "response", Json.o("err", "no handler found"));
                return;
            }
            Peer ccu = ccuPeers.get(house.id);
            if (ccu != null && ccu.isOpen()) {
                forward(from, ccu, id, msg);
                return;
            }
            dispatch(from, id, msg, path, house);
            return;
        }
        for (Peer p : peers.values()) {
            if (p != from && p.loggedIn && p.isOpen() && Json.matches(to, p.identity)) {
                forward(from, p, id, msg);
                return;
            }
        }
        String key = path != null ? path : Json.str(to, "user");
        dispatch(from, id, msg, key, null);
    }

    private void dispatch(Peer from, String id, JSONObject msg, String key, HouseState house) {
        TeleportHandler h = handler(key);
        if (h == null) {
            from.send(id, "response", Json.o("err", "no handler found"));
            return;
        }
        TeleportRequest req = new TeleportRequest(this, from, id, msg, key, house);
        try {
            JSONObject reply = h.handle(req);
            if (reply != null) {
                req.reply(reply);
            }
        } catch (Exception e) {
            StandInLog.error("wss", "handler " + key, e);
            req.fail("handler error: " + e.getMessage());
        }
    }

    private void forward(Peer from, Peer target, String id, JSONObject msg) {
        JSONObject copy = Json.copy(msg);
        Json.put(copy, "from", from.identity);
        forwards.put(id, new Peer[] {from, target});
        target.send(id, "request", copy);
    }

    private void onFind(Peer p, String id, JSONObject msg) {
        JSONObject key = msg.optJSONObject("key");
        if (key == null) {
            key = new JSONObject();
        }
        if (key.has("to") || key.has("path")) {
            if (!key.has("to")) {
                Json.put(key, "to", new JSONObject());
            }
            route(p, id, key);
            return;
        }
        org.json.JSONArray list = new org.json.JSONArray();
        for (Peer other : peers.values()) {
            if (other.loggedIn && Json.matches(key, other.identity)) {
                list.put(other.identity);
            }
        }
        p.send(id, "response", Json.o("clients", list));
    }

    private void onSubscribe(Peer p, String id, JSONObject msg) {
        JSONObject pattern = msg.optJSONObject("pattern");
        if (pattern == null) {
            pattern = new JSONObject();
        }
        synchronized (p) {
            p.subscriptions.put(id, pattern);
        }
        StandInLog.log("wss", "SUBSCRIBE #" + p.seq + " id=" + id + " pattern=" + pattern);
        p.send(id, "response", new JSONObject());
    }

    private void onUnsubscribe(Peer p, String id, JSONObject msg) {
        JSONObject pattern = msg.optJSONObject("pattern");
        int removed = 0;
        synchronized (p) {
            for (Iterator<JSONObject> it = p.subscriptions.values().iterator(); it.hasNext();) {
                JSONObject have = it.next();
                if (pattern == null || (Json.matches(pattern, have) && Json.matches(have, pattern))) {
                    it.remove();
                    removed++;
                }
            }
        }
        p.send(id, "response", Json.o("removed", removed));
    }

    private void onClientPush(Peer p, JSONObject msg) {
        JSONObject to = msg.optJSONObject("to");
        if (to == null) {
            StandInLog.log("wss", "push from #" + p.seq + " without to, kept only in the log");
            return;
        }
        JSONObject copy = Json.copy(msg);
        copy.remove("to");
        Json.put(copy, "from", p.identity);
        for (Peer other : peers.values()) {
            if (other != p && other.loggedIn && Json.matches(to, other.identity)) {
                other.send(UUID.randomUUID().toString(), "push", copy);
            }
        }
    }

    private void onClientResponse(Peer p, String id, JSONObject msg) {
        Peer[] fw = forwards.remove(id);
        if (fw != null) {
            JSONObject copy = Json.copy(msg);
            copy.remove("to");
            if (fw[0].isOpen()) {
                fw[0].send(id, "response", copy);
            }
            return;
        }
        FileTransfer t;
        FileTransfer ended;
        synchronized (p) {
            t = p.transfers.get(id);
            ended = p.pendingEnds.remove(id);
        }
        if (t != null && !t.incoming) {
            onStartApproved(p, t, msg);
        } else if (ended != null) {
            ended.result = msg;
            ended.status = msg.has("err") && !msg.isNull("err") ? "failed: " + msg.optString("err") : "ok";
            synchronized (p) {
                p.transfers.remove(ended.id);
            }
            StandInLog.log("wss", "FILE out " + ended.id + " " + ended.filename + " -> #" + p.seq + " " + ended.status);
        } else {
            StandInLog.log("wss", "response " + id + " from #" + p.seq + " matches nothing (kept in the log)");
        }
    }

    // ---- files from clients

    private void onStartBinary(Peer p, String id, JSONObject msg) {
        JSONObject to = msg.optJSONObject("to");
        String filename = Json.str(msg, "filename");
        String md5 = Json.str(msg, "md5");
        int size = msg.optInt("size", -1);
        if (to == null || filename == null || md5 == null || size < 0) {
            p.send(id, "response", Json.o("err", "to, filename, md5 and size are needed"));
            return;
        }
        FileTransfer t = new FileTransfer(true, id, filename, md5, size, Json.str(msg, "description"), to, p.identity);
        synchronized (p) {
            p.transfers.put(id, t);
        }
        transfers.add(t);
        t.status = "approved";
        p.send(id, "response", Json.o("msg", "ok", "approve_binary", true, "from", to));
    }

    private void onEndBinary(Peer p, String id, JSONObject msg) throws IOException {
        String startId = Json.str(msg, "id");
        FileTransfer t;
        synchronized (p) {
            t = startId == null ? null : p.transfers.remove(startId);
            if (startId != null && startId.equals(p.binaryTarget)) {
                p.binaryTarget = null;
            }
        }
        if (t == null || !t.incoming) {
            p.send(id, "response", Json.o("id", startId, "err", "unknown transfer"));
            return;
        }
        byte[] bytes = t.bytes();
        String err = null;
        if (bytes.length != t.size) {
            err = "wrong file size";
        } else if (!FileTransfer.md5Hex(bytes).equalsIgnoreCase(t.md5)) {
            err = "md5 checksum failed";
        }
        if (err != null) {
            t.status = "failed: " + err;
            StandInLog.log("wss", "FILE in " + t.id + " " + t.filename + " from #" + p.seq + " " + t.status
                    + " (got " + bytes.length + " bytes, md5 " + FileTransfer.md5Hex(bytes) + ")");
            p.send(id, "response", Json.o("id", startId, "err", err));
            return;
        }
        filesDir.mkdirs();
        File out = new File(filesDir, t.id + "_" + t.filename.replaceAll("[^A-Za-z0-9._-]", "_"));
        Files.write(out.toPath(), bytes);
        t.savedPath = out.getAbsolutePath();
        JSONObject resp = null;
        FileHandler fh = fileHandlerFor(t);
        if (fh != null) {
            try {
                resp = fh.onFile(t);
            } catch (Exception e) {
                StandInLog.error("wss", "file handler", e);
            }
        }
        t.result = resp;
        t.status = "ok";
        StandInLog.log("wss", "FILE in " + t.id + " " + t.filename + " " + bytes.length + " bytes md5=" + t.md5
                + " from #" + p.seq + " ok, kept at " + t.savedPath);
        JSONObject reply = Json.o("id", startId, "msg", "ok");
        if (resp != null) {
            Json.put(reply, "resp", resp);
        }
        p.send(id, "response", reply);
    }

    private FileHandler fileHandlerFor(FileTransfer t) {
        for (String key : Arrays.asList(Json.str(t.address, "user"), Json.str(t.address, "path"), t.description)) {
            if (key != null && fileHandlers.containsKey(key)) {
                return fileHandlers.get(key);
            }
        }
        return null;
    }

    // ---- server -> client

    public List<Peer> peers() {
        List<Peer> list = new ArrayList<Peer>(peers.values());
        list.sort((a, b) -> a.seq - b.seq);
        return list;
    }

    public List<Peer> peersOfUser(int userId) {
        List<Peer> list = new ArrayList<Peer>();
        for (Peer p : peers()) {
            if (p.loggedIn && p.userId == userId && p.isOpen()) {
                list.add(p);
            }
        }
        return list;
    }

    /** A "push" whose msg is {"msg": payload as JSON text} (the app broadcasts that text). */
    public void push(Peer p, JSONObject payload) {
        p.send(UUID.randomUUID().toString(), "push", Json.o("msg", payload.toString()));
    }

    public int pushToUser(int userId, JSONObject payload) {
        List<Peer> list = peersOfUser(userId);
        for (Peer p : list) {
            push(p, payload);
        }
        return list.size();
    }

    /**
     * Delivers a published message to every subscription whose pattern it matches, as an "event"
     * frame under the subscribe id with msg {"event": published}. Returns the number delivered.
     */
    public int publish(JSONObject published) {
        int n = 0;
        for (Peer p : peers()) {
            if (!p.loggedIn || !p.isOpen()) {
                continue;
            }
            for (Map.Entry<String, JSONObject> s : p.subscriptions().entrySet()) {
                if (Json.matches(s.getValue(), published)) {
                    p.send(s.getKey(), "event", Json.o("event", published));
                    n++;
                }
            }
        }
        StandInLog.log("wss", "PUBLISH to " + n + " subscriptions: " + StandInLog.clip(published.toString()));
        return n;
    }

    /** A server request to a client (the app broadcasts its msg). Returns its id. */
    public String request(Peer p, JSONObject msg) {
        String id = UUID.randomUUID().toString();
        p.send(id, "request", msg);
        return id;
    }

    /**
     * Starts sending a file: start_binary {from, filename, md5, size, description}; the rest
     * follows the client's approval. Watch the returned transfer's status.
     */
    public FileTransfer sendFile(Peer p, String filename, byte[] bytes, String description, JSONObject from) {
        JSONObject sender = from == null ? SERVER_IDENTITY : from;
        String id = UUID.randomUUID().toString();
        FileTransfer t = new FileTransfer(false, id, filename, FileTransfer.md5Hex(bytes), bytes.length,
                description, sender, p.identity);
        t.payload = bytes;
        synchronized (p) {
            p.transfers.put(id, t);
        }
        transfers.add(t);
        JSONObject msg = Json.o("from", sender, "filename", filename, "md5", t.md5, "size", bytes.length);
        if (description != null) {
            Json.put(msg, "description", description);
        }
        p.send(id, "start_binary", msg);
        return t;
    }

    private void onStartApproved(Peer p, FileTransfer t, JSONObject msg) {
        if ((msg.has("err") && !msg.isNull("err")) || !msg.optBoolean("approve_binary", false)) {
            t.status = "failed: " + msg.optString("err", "not approved");
            synchronized (p) {
                p.transfers.remove(t.id);
            }
            StandInLog.log("wss", "FILE out " + t.id + " refused by #" + p.seq + ": " + t.status);
            return;
        }
        t.status = "sending";
        byte[] bytes = t.payload;
        int chunk = 10 * 1024;
        for (int pos = 0; pos < bytes.length; pos += chunk) {
            p.sendBinary(t.id, Json.o("from", t.address), Arrays.copyOfRange(bytes, pos, Math.min(bytes.length, pos + chunk)));
        }
        String endId = UUID.randomUUID().toString();
        synchronized (p) {
            p.pendingEnds.put(endId, t);
        }
        p.send(endId, "end_binary", Json.o("id", t.id, "from", t.address));
    }

    /** Live frames (camera, intercom): a "binary" header with an id no transfer has, then the bytes. */
    public void sendStream(Peer p, JSONObject headerMsg, byte[] bytes) {
        p.sendBinary(UUID.randomUUID().toString(), headerMsg, bytes);
    }

    public List<FileTransfer> transfers() {
        synchronized (transfers) {
            return new ArrayList<FileTransfer>(transfers);
        }
    }

    public FileTransfer transfer(String id) {
        for (FileTransfer t : transfers()) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    public Map<String, Peer> ccuPeers() {
        return new LinkedHashMap<String, Peer>(ccuPeers);
    }
}
