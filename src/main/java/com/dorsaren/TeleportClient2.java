/*
 * Abstract client facade over a RelayClient: each constructor builds the relay, passing itself,
 * then calls init to create the response handlers. Send methods wrap a payload in a Message2 with
 * a fresh UUID id, often register that id with a response handler on the relay, then hand the
 * message to sendOrQueue and return the id so callers can match replies. Subclasses supply the
 * callbacks for requests, connection, status, exceptions, broadcasts, events and incoming text,
 * location and binary data. close shuts the relay down and nulls every field, so methods that use
 * core must not be called afterwards.
 */
package com.dorsaren;

import com.d.a.queue.PendingMessage;
import com.d.a.queue.PendingQueue;
import com.d.a.socket.BinaryUpload;
import com.d.a.socket.EventRegistration;
import com.d.a.socket.RelayClient;
import com.d.a.teleport.handler.AckResponseHandler;
import com.d.a.teleport.handler.ErrorResponseHandler;
import com.d.a.teleport.handler.FileSendHandler;
import com.d.a.teleport.handler.PackResponseHandler;

import java.io.IOException;
import java.net.NetworkInterface;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public abstract class TeleportClient2 {
    private static final int VERSION = 3;

    public static int STATE_CONNECTED = 0;
    public static int STATE_DISCONNECTED = 1;
    public static int STATE_CONNECTING = 2;
    /**
     * Peer types are 3 and 4 so they never collide with the state values 0 to 2; getPeerType
     * returns STATE_DISCONNECTED (1) when there is no peer, and getPeerIp tests for that value.
     */
    public static int PEER_TYPE_IDC = 3;
    public static int PEER_TYPE_CCU = 4;

    /**
     * Uploads prepared by sendTransfer and sendBinaryFile, keyed by the upload id that those
     * methods return to the caller.
     */
    public ConcurrentHashMap<String, BinaryUpload> pendingRequests = new ConcurrentHashMap<String, BinaryUpload>();
    public RelayClient core;
    public PackResponseHandler eventSender;
    public ClientHandler handler;
    /**
     * These three handlers are created in init; manager receives subscribe, publish and
     * unsubscribe replies, and the other two receive start_binary and end_binary replies.
     */
    private ErrorResponseHandler manager;
    private FileSendHandler binaryStartCallback;
    private AckResponseHandler binaryEndCallback;

    /**
     * Every constructor forwards its arguments to the matching RelayClient constructor and then
     * calls init, so the handlers exist before any send method passes them to registerRequest.
     */
    public TeleportClient2(JSONObject identification, String serverHost, String port) {
        this.core = new RelayClient(identification, serverHost, port, this);
        this.init();
    }

    public TeleportClient2(JSONObject identification, String serverHost, String port, Md5Token token) {
        this.core = new RelayClient(identification, serverHost, port, this, token);
        this.init();
    }

    public TeleportClient2(JSONObject identification, String serverHost, String port, Boolean messageQueuing) {
        this.core = new RelayClient(identification, serverHost, port, this, messageQueuing);
        this.init();
    }

    public TeleportClient2(JSONObject identification, String serverHost, String port, Boolean messageQueuing, Md5Token token) {
        this.core = new RelayClient(identification, serverHost, port, this, messageQueuing, token);
        this.init();
    }

    public TeleportClient2(JSONObject identification, String serverHost, String port, String appId) {
        this.core = new RelayClient(identification, serverHost, port, this, appId);
        this.init();
    }

    public TeleportClient2(JSONObject identification, String serverHost, String port, String appId, Md5Token token) {
        this.core = new RelayClient(identification, serverHost, port, this, appId, token);
        this.init();
    }

    /**
     * Rejects null arguments, lets BinaryUpload read the file (which may throw IOException), and
     * stores the upload under its id before returning that id.
     */
    public String sendTransfer(String filename, JSONObject identification, String mime, ClientHandler handler) throws IOException {
        if (filename == null || identification == null || mime == null | handler == null) {
            throw new IllegalArgumentException("parameters must not be null");
        }

        BinaryUpload binaryUpload = new BinaryUpload(this);
        binaryUpload.prepareFile(filename, identification, mime, handler);

        String fileId = binaryUpload.uploadId;
        this.pendingRequests.put(fileId, binaryUpload);

        return fileId;
    }

    /**
     * Unlike sendTransfer, handler is not checked for null; the bytes and md5 are handed to
     * BinaryUpload as given.
     */
    public String sendBinaryFile(byte[] message, String filename, JSONObject identification, String md5, ClientHandler handler) {
        if (message != null && filename != null && identification != null && md5 != null) {
            BinaryUpload binaryUpload = new BinaryUpload(this);
            binaryUpload.prepareBytes(message, filename, identification, md5, handler);

            String fileId = binaryUpload.uploadId;
            this.pendingRequests.put(fileId, binaryUpload);

            return fileId;
        } else {
            throw new IllegalArgumentException("parameters must not be null");
        }
    }

    /**
     * Sends a binary header message followed directly by the raw bytes; no response handler is
     * registered, and the returned id is the header's.
     */
    public String sendBinary(byte[] message, JSONObject identification, String description) {
        if (message == null || identification == null || description == null) {
            throw new IllegalArgumentException("parameters must not be null");
        } else {
            JSONObject data = new JSONObject();
            data.put("to", identification);
            data.put("description", description);
            Message2 message2 = new Message2("binary", data);
            // Holding the core lock keeps the header and the raw frame adjacent relative to other
            // senders that also synchronize on core.
            synchronized (this.core) {
                this.core.sendOrQueue(message2, false);
                this.core.socket.send(message);
            }

            return message2.id;
        }
    }

    /**
     * Registers binaryStartCallback for the new message id, then sends the start_binary message
     * without queuing.
     */
    public String startBinary(JSONObject identification, String filename, String md5, int version, String description) {
        JSONObject data = new JSONObject();
        // The fixed version key 2 is the value VersionChecker.isVersion2 looks for in a message's
        // msg object.
        data.put("to", identification).put("filename", filename).put("md5", md5).put("size", version).put("description", description).put("version", 2);
        Message2 message = new Message2("start_binary", data);
        this.core.registerRequest(message.id, message, this.binaryStartCallback, true);
        this.core.sendOrQueue(message, false);

        return message.id;
    }

    public abstract JSONObject onRequest(JSONObject payload);

    public abstract void onConnected();

    /**
     * Logger2 ignores values outside LEVEL_ERROR (1) to LEVEL_DEBUG (3), so an invalid level
     * leaves the current one unchanged.
     */
    public void setLogLevel(int i) {
        Logger2.setLevel(i);
    }

    public abstract void onException(Exception exception);

    public abstract void onStatus(String string);

    public abstract void onBroadcast(String callback, JSONObject msg);

    /**
     * Throws when id is null or empty, or data or broadcastTo is null.
     */
    public void publishTo(String id, JSONObject data, JSONObject broadcastTo) {
        // An empty id is rejected along with the null cases, all with the same exception message.
        if (id != null && !id.isEmpty() && broadcastTo != null && data != null) {
            this.core.sendReply(id, data, broadcastTo);
        } else {
            throw new IllegalArgumentException("parameters must not be null");
        }
    }

    /**
     * Switches the relay's network interface only when its reader thread exists; otherwise it just
     * logs an error and returns.
     */
    public void bindInterface(NetworkInterface networkInterface) {
        if (this.core.readerThread != null) {
            this.core.switchInterface(networkInterface);
        } else {
            Logger2.error("UDPReceiveThread does not exist.");
        }
    }

    public abstract void onLocation(JSONObject identification, double lat, double lng);

    public abstract void onText(JSONObject identification, String text);

    public abstract void onBinary(JSONObject identification, byte[] message);

    /**
     * Stores an EventRegistration pairing the subscribe message with filter in the relay's
     * eventListeners under the message id, registers manager for the reply, then sends; the
     * returned id is that registration key.
     */
    public String subscribe(JSONObject identification, ClientHandler filter) {
        if (identification != null && filter != null) {
            JSONObject data = new JSONObject();
            data.put("pattern", identification);
            Message2 message2 = new Message2("subscribe", data);
            String subscriptionId = message2.id;
            EventRegistration eventRegistration = new EventRegistration(message2, filter);
            this.core.eventListeners.put(subscriptionId, eventRegistration);
            this.core.registerRequest(subscriptionId, message2, this.manager, true);
            this.core.sendOrQueue(message2, false);

            return message2.id;
        } else {
            throw new IllegalArgumentException("parameters must not be null");
        }
    }

    public abstract void onWarning(String warning);

    public abstract void onEvent(String eventName, JSONObject msg);

    /**
     * The payload itself becomes msg unchanged, and the reply is routed to manager.
     */
    public String publish(JSONObject payload) {
        if (payload == null) {
            throw new IllegalArgumentException("parameters must not be null");
        } else {
            Message2 message2 = new Message2("publish", payload);
            this.core.registerRequest(message2.id, message2, this.manager, true);
            this.core.sendOrQueue(message2, false);

            return message2.id;
        }
    }

    /**
     * Wraps callback under the key field and routes the find reply straight to the caller's filter
     * rather than to an internal handler.
     */
    public String find(JSONObject callback, ClientHandler filter) {
        if (callback == null || filter == null) {
            throw new IllegalArgumentException("parameters must not be null");
        } else {
            JSONObject data = new JSONObject();
            data.put("key", callback);
            Message2 message2 = new Message2("find", data);
            this.core.registerRequest(message2.id, message2, filter, true);
            this.core.sendOrQueue(message2, false);

            return message2.id;
        }
    }

    /**
     * Only delegates to the relay's scheduleReconnect; nothing here touches a queue directly.
     */
    public void flushQueue() {
        this.core.scheduleReconnect();
    }

    /**
     * Builds an end_binary message whose to is data and whose id field is the message argument,
     * routing the reply to binaryEndCallback.
     */
    public void endBinary(String message, JSONObject data) {
        JSONObject message1 = new JSONObject();
        message1.put("to", data);
        message1.put("id", message);
        Message2 message2 = new Message2("end_binary", message1);
        this.core.registerRequest(message2.id, message2, this.binaryEndCallback, true);
        this.core.sendOrQueue(message2, false);
    }

    /**
     * connected takes precedence over connecting, so a relay flagged as both reports
     * STATE_CONNECTED.
     */
    public int getState() {
        return this.core.connected ? STATE_CONNECTED : (this.core.connecting ? STATE_CONNECTING : STATE_DISCONNECTED);
    }

    /**
     * Sends unsubscribe with the pattern and routes the reply to manager; the returned id is the
     * new message's own id.
     */
    public String unsubscribe(JSONObject identification) {
        if (identification == null) {
            throw new IllegalArgumentException("parameters must not be null");
        } else {
            JSONObject data = new JSONObject();
            data.put("pattern", identification);
            Message2 message2 = new Message2("unsubscribe", data);
            this.core.registerRequest(message2.id, message2, this.manager, true);
            String messageId = message2.id;
            if (this.core.eventListeners.containsKey(messageId)) {
                this.core.eventListeners.remove(messageId);
            }

            this.core.sendOrQueue(message2, false);

            return messageId;
        }
    }

    /**
     * Gives PEER_TYPE_IDC (3) when the connected URI's host equals the configured serverHost,
     * PEER_TYPE_CCU (4) when it differs, and STATE_DISCONNECTED (1) when core or its uri is null.
     */
    public int getPeerType() {
        return this.core != null && this.core.uri != null ? (this.core.uri.getHost().equals(this.core.serverHost) ? PEER_TYPE_IDC : PEER_TYPE_CCU) : STATE_DISCONNECTED;
    }

    /**
     * Sends the payload as a push message with no response handler and no queuing.
     */
    public String push(JSONObject callback) {
        if (callback == null) {
            throw new IllegalArgumentException("parameters must not be null");
        } else {
            Message2 message2 = new Message2("push", callback);
            this.core.sendOrQueue(message2, false);

            return message2.id;
        }
    }

    /**
     * Relies on getPeerType returning STATE_DISCONNECTED for a missing core or uri, so uri is
     * dereferenced only when present.
     */
    public String getPeerIp() {
        return this.getPeerType() == STATE_DISCONNECTED ? null : this.core.uri.getHost();
    }

    /**
     * Shuts the relay down first, then drops every reference, leaving core null for any later
     * call.
     */
    public void close() {
        if (this.core != null) {
            this.core.shutdown();
        }
        this.core = null;
        this.pendingRequests = null;
        this.eventSender = null;
        this.handler = null;
        this.manager = null;
        this.binaryStartCallback = null;
        this.binaryEndCallback = null;
    }

    /**
     * Builds an HTML fragment with Chinese labels covering connection state (disconnected shown in
     * red), peer type, peer IP, the identity hash, protocol version 2.0 or 1.0 depending on
     * hasIdentity, the default host and the oldest pending queue entry; missing values print as
     * NULL or a retrieval-failed text.
     */
    public String getStatusHtml() {
        StringBuilder content = new StringBuilder();
        content.append("连接状态：<br/>").append(this.getState() == STATE_CONNECTED ? "已连接" : (this.getState() == STATE_DISCONNECTED ? "<font color=\"#FF0000\">未连接</font>" : "连接中"));
        content.append("<br/>对端设备类型：<br/>").append(this.getPeerType() == PEER_TYPE_CCU ? "CCU" : (this.getPeerType() == PEER_TYPE_IDC ? "IDC" : "未知")).append("<br/>对端IP：<br/>");
        String peerIp = this.getPeerIp();
        content.append(TeleportUtils.isEmpty(peerIp) ? "NULL" : peerIp);
        content.append("<br/>当前的KEY：<br/>");
        if (this.core != null) {
            content.append(this.core.hasIdentity() ? this.core.getClientIdentity().getHash() : "NULL");
        } else {
            content.append("获取失败");
        }
        content.append("<br/>当前的通信协议版本：<br/>");
        content.append(this.core != null && this.core.hasIdentity() ? "2.0" : "1.0");
        content.append("<br/>缺省域名：<br/>");
        if (this.core != null) {
            content.append(this.core.serverHost);
        } else {
            content.append("获取失败");
        }
        PendingMessage pendingMessage = PendingQueue.getInstance().peekOldest();
        content.append("<br/>最近接收的广播信息：<br/>");
        if (pendingMessage != null) {
            content.append(pendingMessage.toString());
            content.append("<br/>广播的原始数据：<br/>");
            content.append(pendingMessage.getPayload());
        } else {
            content.append("NULL");
            content.append("<br/>广播的原始数据：<br/>");
            content.append("NULL");
        }

        return content.toString();
    }

    /**
     * Requires a to key in the payload; without it the method logs and returns an empty string
     * instead of throwing.
     */
    public String request(JSONObject jo, ClientHandler requestHandler) {
        if (jo != null && requestHandler != null) {
            if (!jo.has("to")) {
                Logger2.error("to missing");
                return "";
            } else {
                Message2 message = new Message2("request", jo);
                // An optional boolean queue key, default false, is passed to both registerRequest
                // and sendOrQueue; the key itself stays in the sent payload.
                boolean messageQueuing = false;
                if (jo.has("queue")) {
                    messageQueuing = jo.getBoolean("queue");
                }
                this.core.registerRequest(message.id, message, requestHandler, messageQueuing);
                this.core.sendOrQueue(message, messageQueuing);

                return message.id;
            }
        } else {
            throw new IllegalArgumentException("parameters must not be null");
        }
    }

    /**
     * Public, so each call replaces the four handlers with fresh instances and prints the version
     * line again.
     */
    public void init() {
        this.manager = new ErrorResponseHandler(this);
        this.eventSender = new PackResponseHandler(this);
        this.binaryStartCallback = new FileSendHandler(this);
        this.binaryEndCallback = new AckResponseHandler(this);
        System.out.println("Teleport Version : 3");
    }

}
