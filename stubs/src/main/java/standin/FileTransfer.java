/*
 * Stand-in server (cloud HTTP API + teleport relay + home controller), not part of the app:
 * one file moving over the teleport link, either way.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

/**
 * Incoming: start_binary id, then "binary" headers each followed by one binary frame, then
 * end_binary {id}. Outgoing: the same in the other direction, with the server's own ids.
 */
public final class FileTransfer {

    public final boolean incoming;
    /** The start_binary message id; binary headers and end_binary refer to it. */
    public final String id;
    public final String filename;
    public final String md5;
    public final int size;
    public final String description;
    /** Incoming: the start_binary "to"; outgoing: the "from" identity sent with it. */
    public final JSONObject address;
    /** The client (its identity) on the other end. */
    public final JSONObject peerIdentity;
    final ByteArrayOutputStream data = new ByteArrayOutputStream();
    /** Outgoing: the bytes to send. */
    byte[] payload;
    /** "started", "approved", "sending", "ok", or "failed: reason". */
    public volatile String status = "started";
    /** Incoming: where the file was kept once checked. */
    public volatile String savedPath;
    /** Incoming: the reply's "resp"; outgoing: the client's end reply. */
    public volatile JSONObject result;
    public final long created = System.currentTimeMillis();

    FileTransfer(boolean incoming, String id, String filename, String md5, int size, String description,
            JSONObject address, JSONObject peerIdentity) {
        this.incoming = incoming;
        this.id = id;
        this.filename = filename;
        this.md5 = md5;
        this.size = size;
        this.description = description;
        this.address = address;
        this.peerIdentity = peerIdentity;
    }

    public synchronized int received() {
        return data.size();
    }

    public synchronized byte[] bytes() {
        return payload != null ? payload : data.toByteArray();
    }

    synchronized void append(byte[] chunk) {
        data.write(chunk, 0, chunk.length);
    }

    public JSONObject toJson() {
        return Json.o("id", id, "direction", incoming ? "in" : "out", "filename", filename, "md5", md5,
                "size", size, "received", incoming ? received() : size, "description", description,
                "to", incoming ? address : null, "from", incoming ? null : address, "peer", peerIdentity,
                "status", status, "path", savedPath, "result", result);
    }

    /** Lower-case hex, the form the app's md5 helpers give. */
    public static String md5Hex(byte[] bytes) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
