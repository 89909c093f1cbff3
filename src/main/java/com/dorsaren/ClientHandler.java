package com.dorsaren;

import org.json.JSONObject;

// ClientHandler
// 
// 各个端通过继承这个接口实现 订阅 或者发送 取得数据后，进行的处理
// 
public abstract class ClientHandler {

    /**
     * Set in the constructor so subclasses can reach the owning client.
     */
    public TeleportClient2 client;

    public ClientHandler(TeleportClient2 client) {
        this.client = client;
    }

    // message: 处理的 cmd字段
    // reply: 服务器返回的消息内容中的 msg字段
    // request: 发起请求的消息内容中的 msg字段
    public abstract void onMessage(String message, JSONObject reply, JSONObject request);
}
