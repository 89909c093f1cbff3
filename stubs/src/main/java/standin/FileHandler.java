/*
 * Stand-in server (cloud HTTP API + teleport relay + home controller), not part of the app:
 * what takes a file a client sent (start_binary ... end_binary) once size and md5 checked out.
 */
package standin;

import org.json.JSONObject;

/**
 * Registered with Relay.registerFileHandler(key, handler); the key is the start_binary "to".user,
 * else its "path", else "description". Without a handler the file is only kept (Relay.received).
 */
public interface FileHandler {

    /** Returns the "resp" object of the end_binary reply, or null for none. */
    JSONObject onFile(FileTransfer file) throws Exception;
}
