/*
 * Stand-in server (cloud HTTP API + teleport relay + home controller), not part of the app:
 * one websocket connection to the relay and what the relay keeps for it.
 */
package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.java_websocket.WebSocket;
import org.json.JSONObject;

/** Fields are guarded by the peer object's lock. */
public final class Peer {

    private static final AtomicInteger SEQ = new AtomicInteger();

    public final int seq = SEQ.incrementAndGet();
    public final WebSocket socket;
    public final long opened = System.currentTimeMillis();
    /** The identity sent with login (client_type, user_id, user/username, house_id, ...). */
    public volatile JSONObject identity;
    public volatile boolean loggedIn;
    /** The user a client logged in as (0 for a controller). */
    public volatile int userId;
    /** Set when a home controller logged in: requests to its house go to it. */
    public volatile HouseState ccuOf;
    /** subscribe id -> pattern. */
    final Map<String, JSONObject> subscriptions = new LinkedHashMap<String, JSONObject>();
    /** Transfers by start_binary id, both directions. */
    final Map<String, FileTransfer> transfers = new LinkedHashMap<String, FileTransfer>();
    /** Our end_binary id -> the outgoing transfer it ends. */
    final Map<String, FileTransfer> pendingEnds = new LinkedHashMap<String, FileTransfer>();
    /** The id named by the last "binary" header: the next binary frame belongs to it. */
    String binaryTarget;

    Peer(WebSocket socket) {
        this.socket = socket;
    }

    public boolean isOpen() {
        return socket.isOpen();
    }

    /** Sends one text frame {"id","cmd","msg"}. */
    public void send(String id, String cmd, JSONObject msg) {
        String text = Json.o("id", id, "cmd", cmd, "msg", msg).toString();
        StandInLog.log("wss", "-> #" + seq + " " + StandInLog.clip(text));
        synchronized (this) {
            socket.send(text);
        }
    }

    /** A "binary" header and its binary frame, kept together. */
    public void sendBinary(String id, JSONObject headerMsg, byte[] bytes) {
        String text = Json.o("id", id, "cmd", "binary", "msg", headerMsg).toString();
        synchronized (this) {
            socket.send(text);
            socket.send(bytes);
        }
    }

    public synchronized Map<String, JSONObject> subscriptions() {
        return new LinkedHashMap<String, JSONObject>(subscriptions);
    }

    public String describe() {
        JSONObject id = identity;
        return "#" + seq + (id == null ? " (no login)" : " " + id);
    }

    public JSONObject toJson() {
        return Json.o("seq", seq, "identity", identity, "logged_in", loggedIn, "user_id", userId,
                "ccu_of", ccuOf == null ? null : ccuOf.id, "subscriptions", subscriptions().size(),
                "remote", String.valueOf(socket.getRemoteSocketAddress()));
    }
}
