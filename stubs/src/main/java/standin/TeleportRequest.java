/*
 * Stand-in server (cloud HTTP API + teleport relay + home controller), not part of the app:
 * one teleport "request" (or "find") being answered by a TeleportHandler.
 */
package standin;

import org.json.JSONObject;

/** The reply goes back as cmd "response" under the request's id. */
public final class TeleportRequest {

    public final Relay relay;
    public final Peer from;
    public final String id;
    /** The whole request msg (to, path, body, queue, timeout, ...). */
    public final JSONObject msg;
    public final JSONObject to;
    /** The key the handler was found by (path, or to.user). */
    public final String key;
    /** The addressed house when "to" names a controller; else null. */
    public final HouseState house;
    private boolean answered;

    TeleportRequest(Relay relay, Peer from, String id, JSONObject msg, String key, HouseState house) {
        this.relay = relay;
        this.from = from;
        this.id = id;
        this.msg = msg;
        this.to = msg.optJSONObject("to");
        this.key = key;
        this.house = house;
    }

    /** The "body" as an object: the app sends it as JSON text, sometimes as the object itself. */
    public JSONObject body() {
        return Json.objectOrText(msg.opt("body"));
    }

    /** The identity this side answers as (the request's "to"). */
    public JSONObject self() {
        return to == null ? new JSONObject() : to;
    }

    public synchronized boolean isAnswered() {
        return answered;
    }

    /** Sends the reply msg once; later calls are ignored. */
    public void reply(JSONObject replyMsg) {
        synchronized (this) {
            if (answered) {
                return;
            }
            answered = true;
        }
        from.send(id, "response", replyMsg);
    }

    /** The controller's usual form: {"body":"<JSON text>"}. */
    public void replyBody(JSONObject body) {
        reply(bodyReply(body));
    }

    public void fail(String err) {
        reply(Json.o("err", err));
    }

    public static JSONObject bodyReply(JSONObject body) {
        return Json.o("body", body.toString());
    }
}
