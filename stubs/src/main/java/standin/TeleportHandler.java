/*
 * Stand-in server (cloud HTTP API + teleport relay + home controller), not part of the app:
 * what answers teleport requests addressed to one "path" (vlincontrol, vlindphone, vlincam) or to
 * one service user (to {"user":"__vlinkidc"}).
 */
package standin;

import org.json.JSONObject;

/**
 * Registered with Relay.register(key, handler). A request reaches it when its "to" names a house's
 * controller ({"house_id":..,"client_type":"ccu"}, req.house set) and its "path" is the key, or
 * when no connected client matches "to" and the path (or to.user) is the key.
 */
public interface TeleportHandler {

    /**
     * Returns the reply msg (a msg holding "err" is the failure reply), or null when the handler
     * answers later through req.reply(...) or req.fail(...).
     */
    JSONObject handle(TeleportRequest req) throws Exception;
}
