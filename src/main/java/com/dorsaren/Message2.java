/*
 * Represents one protocol message with id, cmd and msg fields, built either by parsing JSON text
 * or from parts, and turned back into a JSON object with the same three keys.
 */
package com.dorsaren;

import java.util.UUID;

import org.json.JSONObject;

// Message2
// 
// 通信协议的 消息封装
// 
public class Message2 {
    public String id;
    public String cmd;
    public JSONObject msg;

    /**
     * getString and getJSONObject throw JSONException when a key is missing or has the wrong type,
     * so text lacking any of the three fields cannot be parsed.
     */
    public Message2(String json) {
        JSONObject jsonObject = new JSONObject(json);
        this.id = jsonObject.getString("id");
        this.cmd = jsonObject.getString("cmd");
        this.msg = jsonObject.getJSONObject("msg");
    }

    public Message2(String id, String cmd, JSONObject msg) {
        this.id = id;
        this.cmd = cmd;
        this.msg = msg;
    }

    /**
     * Assigns a random UUID as id; TeleportClient2 returns this id to callers and uses it to
     * register response handlers.
     */
    public Message2(String cmd, JSONObject msg) {
        this.cmd = cmd;
        this.msg = msg;
        this.id = UUID.randomUUID().toString();
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", this.cmd);
        jsonObject.put("msg", this.msg);
        jsonObject.put("id", this.id);

        return jsonObject;
    }

    @Override
    public String toString() {
        return this.toJson().toString();
    }
}
