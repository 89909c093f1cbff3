/*
 * Abstract client front end that owns one ClientImpl and turns each API call into a Message with a
 * fresh id, which it hands to impl.send and usually also to impl.addRequest with a callback tied
 * to that id. Subclasses receive incoming traffic through the abstract on* methods. Each
 * constructor builds impl first and then calls createCallbacks, so the internal callbacks exist
 * before any request. File senders are kept in fileSenders by transfer id, and close clears impl
 * and every field, after which getStatus, getConnectionType, getConnectionHost and
 * dumpConnectionDetail still handle the missing impl.
 */
package com.bratelio.teleport;

import com.dorsaren.TeleportUtils;
import com.bratelio.teleport.client.ClientImpl;
import com.bratelio.teleport.client.FileSender;
import com.bratelio.teleport.client.Listener;
import com.bratelio.teleport.client.callback.DefaultCallback;
import com.bratelio.teleport.client.callback.EndBinaryResponseCallback;
import com.bratelio.teleport.client.callback.LoginResponseCallback;
import com.bratelio.teleport.client.callback.StartBinaryResponseCallback;
import com.bratelio.teleport.manager.BroadcastInfoManager;

import java.io.IOException;
import java.net.NetworkInterface;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TeleportClient {

	public ClientImpl impl;
	/**
	 * Status codes 0 to 2 come from getStatus and 3 to 4 from getConnectionType, which also reuses
	 * NOT_CONNECTED, so all five values are distinct.
	 */
	public static int CONNECTED = 0;
	public static int NOT_CONNECTED = 1;
	public static int IS_CONNECTING = 2;
	public static int IS_IDC = 3;
	public static int IS_CCU = 4;

	/**
	 * Maps a transfer id to its FileSender; both sendFile overloads add entries while holding a
	 * lock on this map.
	 */
	public ConcurrentHashMap<String, FileSender> fileSenders = new ConcurrentHashMap<String, FileSender>();
	public LoginResponseCallback loginResponseCallback;

	public Callback sendFileCallback;

	private DefaultCallback defaultCallback;

	private StartBinaryResponseCallback startBinaryResponseCallback;

	private EndBinaryResponseCallback endBinaryResponseCallback;

	/**
	 * Printed on every construction; it differs from VersionUtils.VERSION_CODE, which is the value
	 * sent in start_binary messages.
	 */
	private static final int VERSION = 3;

	public TeleportClient(JSONObject msg, String pwd, String idcPwd) {
		impl = new ClientImpl(msg, pwd, idcPwd, this);

		createCallbacks();
	}


	public TeleportClient(JSONObject msg, String pwd, String idcPwd, SecretKey key) {
		impl = new ClientImpl(msg, pwd, idcPwd, this, key);

		createCallbacks();
	}
	
	
	public TeleportClient(JSONObject msg, String pwd, String idcPwd, String ip) {
		impl = new ClientImpl(msg, pwd, idcPwd, this, ip);

		createCallbacks();
	}


	public TeleportClient(JSONObject msg, String pwd, String idcPwd, String ip, SecretKey key) {
		impl = new ClientImpl(msg, pwd, idcPwd, this,
				ip, key);

		createCallbacks();
	}

	public TeleportClient(JSONObject msg, String pwd, String idcPwd,
			Boolean lanOnly) {
		impl = new ClientImpl(msg, pwd, idcPwd, this, lanOnly);

		createCallbacks();
	}
	
	
	public TeleportClient(JSONObject msg, String pwd, String idcPwd,
			Boolean lanOnly, SecretKey key) {
		impl = new ClientImpl(msg, pwd, idcPwd, this, lanOnly,
				key);

		createCallbacks();
	}

	/**
	 * Every constructor calls this after impl exists; calling it again replaces the four internal
	 * callbacks with new instances.
	 */
	public void createCallbacks() {
		defaultCallback = new DefaultCallback(this);
		loginResponseCallback = new LoginResponseCallback(this);
		startBinaryResponseCallback = new StartBinaryResponseCallback(this);
		endBinaryResponseCallback = new EndBinaryResponseCallback(this);

		System.out.println("Teleport Version : " + VERSION);
	}

	public void setLogLevel(int logLevel) {
		L.setLogLevel(logLevel);
	}

	/**
	 * you can check for errors via parameter err
	 */
	public String request(JSONObject msg, Callback callback) {
		if (msg == null || callback == null) {
			throw new IllegalArgumentException("parameters must not be null");
		}
		// A request without a to field is dropped: it logs an error and returns an empty string
		// instead of an id, and nothing is registered or sent.
		if (!msg.has("to")) {
			L.LogE("to missing");
			return "";
		}

		Message pack = new Message("request", msg);
		// The optional queue flag in msg goes to both addRequest and send; e.g. a msg with
		// "queue":true passes true, a missing key passes false, and a value getBoolean cannot read
		// surfaces as a RuntimeException.
		Boolean queue = false;
		try {
			if (msg.has("queue") && msg.getBoolean("queue")) {
				queue = true;
			}
		} catch (JSONException e) { throw new RuntimeException(e); }
		// Registration comes before the send and uses the same id that is returned to the caller.
		impl.addRequest(pack.id, pack, callback, queue);
		impl.send(pack, queue);
		return pack.id;
	}

	public void response(String msgId, JSONObject to, JSONObject response) {
		if (msgId == null || msgId.isEmpty() || to == null || response == null) {
			throw new IllegalArgumentException("parameters must not be null");
		}
		try { impl.response(msgId, to, response); } catch (JSONException e) { throw new RuntimeException(e); }
	}

	public String publish(JSONObject msg) {
		if (msg == null) {
			throw new IllegalArgumentException("parameters must not be null");
		}
		Message pack = new Message("publish", msg);
		// Registers the internal default callback rather than one from the caller, with queue true
		// for registration and false for the send.
		impl.addRequest(pack.id, pack, defaultCallback, true);
		impl.send(pack,false);
		return pack.id;
	}

	public String subscribe(JSONObject pattern, Callback callback) {
		if (pattern == null || callback == null) {
			throw new IllegalArgumentException("parameters must not be null");
		}
		JSONObject msg = new JSONObject();
		try { msg.put("pattern", pattern); } catch (JSONException e) { throw new RuntimeException(e); }
		Message pack = new Message("subscribe", msg);
		String srcId = pack.id;
		// The Listener pairs the subscribe message with the caller's callback under the message
		// id, while the reply to the subscribe command itself is registered to the default
		// callback.
		Listener listener = new Listener(pack, callback);
		impl.listeners.put(srcId,listener);
		impl.addRequest(srcId, pack, defaultCallback, true);
		impl.send(pack,false);
		return pack.id;
	}

	public String unsubscribe(JSONObject pattern) {
		if (pattern == null) {
			throw new IllegalArgumentException("parameters must not be null");
		}
		JSONObject msg = new JSONObject();
		try { msg.put("pattern", pattern); } catch (JSONException e) { throw new RuntimeException(e); }
		Message pack = new Message("unsubscribe", msg);
		impl.addRequest(pack.id, pack, defaultCallback, true);
		String srcId = pack.id;
		// Listeners are matched by comparing the string form of each stored pattern with the given
		// one, so every listener whose pattern prints identically is removed, including repeats
		// from several subscribes; the unsubscribe is still sent when none match.
		for (Listener l : impl.listeners.values()) {
			if (pattern.toString().equals(String.valueOf(l.req.msg.opt("pattern")))) {
				impl.listeners.values().remove(l);
			}
		}
		impl.send(pack,false);
		return srcId;
	}

	public String find(JSONObject key, Callback callback) {
		if (key == null || callback == null) {
			throw new IllegalArgumentException("parameters must not be null");
		}
		// The key object is nested under "key"; e.g. {"name":"x"} is sent as {"key":{"name":"x"}}.
		JSONObject j = new JSONObject();
		try { j.put("key", key); } catch (JSONException e) { throw new RuntimeException(e); }
		Message pack = new Message("find", j);
		impl.addRequest(pack.id, pack, callback, true);
		impl.send(pack,false);
		return pack.id;
	}

	public String push(JSONObject msg) {
		if (msg == null) {
			throw new IllegalArgumentException("parameters must not be null");
		}
		// Nothing is registered with addRequest here, so no callback is tied to the returned id.
		Message pack = new Message("push", msg);
		impl.send(pack,false);
		return pack.id;
	}

	public String sendFile(String file, JSONObject to, String desc,
			Callback callback) throws IOException {
		if ((file == null || to == null || desc == null | callback == null)) {
			throw new IllegalArgumentException("parameters must not be null");
		}
		// fs.id is read after sendFile. The sender then stays in fileSenders under that id; the
		// lock keeps an approval that comes back at once from looking before it is there.
		FileSender fs = new FileSender(this);
		synchronized (this.fileSenders) {
			fs.sendFile(file, to, desc, callback);
			this.fileSenders.put(fs.id, fs);
		}
		// The returned id is the one FileSender set during sendFile, which is also its key in
		// fileSenders.
		return fs.id;
	}
	
	public String sendFile(byte[] data, String filename, JSONObject to, String desc,
			Callback callback){
		if ((data == null || filename == null || to == null || desc == null)) {
			throw new IllegalArgumentException("parameters must not be null");
		}
		// Same flow as the path overload, but the bytes and file name are supplied directly and no
		// IOException is declared.
		FileSender fs = new FileSender(this);
		synchronized (this.fileSenders) {
			fs.sendFile(data, filename, to, desc, callback);
			this.fileSenders.put(fs.id, fs);
		}
		return fs.id;
	}

	public String sendByteArray(byte[] bytes, JSONObject to, String desc) {
		if (bytes == null || to == null || desc == null) {
			throw new IllegalArgumentException("parameters must not be null");
		}
		JSONObject msg = new JSONObject();
		try { msg.put("to", to); } catch (JSONException e) { throw new RuntimeException(e); }
		try { msg.put("description", desc); } catch (JSONException e) { throw new RuntimeException(e); }
		Message m = new Message("binary", msg);
		// Locking impl keeps the binary header message and the raw payload adjacent with respect
		// to other code that locks impl, such as concurrent sendByteArray calls; no reply callback
		// is registered.
		synchronized (this.impl) {
			impl.send(m,false);
			impl.conn.send(bytes);
		}
		return m.id;
	}

	public String sendStartBinaryCommand(JSONObject to, String filename,
			String md5, int size, String desc) {
		JSONObject msg = new JSONObject();
		try {
			// The version field is VersionUtils.VERSION_CODE, exactly the value isVersion2
			// accepts; size is an int, so it holds at most Integer.MAX_VALUE bytes.
			msg.put("to", to).put("filename", filename).put("md5", md5)
					.put("size", size).put("description", desc).put("version", VersionUtils.VERSION_CODE);
		} catch (JSONException e) { throw new RuntimeException(e); }
		Message pack = new Message("start_binary", msg);
		impl.addRequest(pack.id, pack, startBinaryResponseCallback, true);
		impl.send(pack,false);
		return pack.id;
	}

	public void sendEndBinaryCommand(String id, JSONObject to) throws JSONException {
		JSONObject msg = new JSONObject();
		msg.put("to", to);
		// The id field names the transfer being ended, as passed in; the end_binary message gets
		// its own new id, which is not returned.
		msg.put("id", id);
		Message pack = new Message("end_binary", msg);
		impl.addRequest(pack.id, pack, endBinaryResponseCallback, true);
		impl.send(pack,false);
	}

	public void reconnect() {
		impl.reconnect();
	}

	public int getStatus() {
		// After close impl is null, which reads as NOT_CONNECTED; ready is checked before
		// isConnecting, so a client flagged as both reports CONNECTED.
		if (impl == null) {
			return NOT_CONNECTED;
		} else if (impl.ready) {
			return CONNECTED;
		} else if (impl.isConnecting) {
			return IS_CONNECTING;
		} else {
			return NOT_CONNECTED;
		}
	}

	public int getConnectionType() {

		if (impl == null || impl.uri == null) {
			return NOT_CONNECTED;
		}

		// IS_IDC means the URI host equals impl.defaultConnIP as a string; any other host yields
		// IS_CCU.
		if (impl.uri.getHost().equals(impl.defaultConnIP)) {
			return IS_IDC;
		}

		return IS_CCU;
	}

	public String getConnectionHost() {

		// Returns null when not connected, otherwise the URI host; e.g. after close the type is
		// NOT_CONNECTED and this returns null.
		int type = getConnectionType();

		if (type == NOT_CONNECTED) {
			return null;
		}

		return impl.uri.getHost();
	}

	public void close() {
		if (impl != null) {
			impl.dispose();
		}

		// impl.dispose runs first, then every field is nulled, so request, sendFile and the other
		// senders must not be called on this instance afterwards.
		this.impl = null;

		this.fileSenders = null;

		this.loginResponseCallback = null;

		this.sendFileCallback = null;

		this.defaultCallback = null;

		this.startBinaryResponseCallback = null;

		this.endBinaryResponseCallback = null;
	}

	public void setMulticastSocketNetworkInterface(NetworkInterface ni) {
		// Acts only when impl has a receive thread; otherwise it logs an error and leaves the
		// interface unchanged.
		if (impl.receiveThread != null) {
			impl.setNetworkInterface(ni);
		} else {
			L.LogE("UDPReceiveThread does not exist.");
		}
	}

	public abstract void onRequest(String msgId, JSONObject msg);

	public abstract void onPush(String msgId, JSONObject msg);

	public abstract JSONObject onFile(JSONObject msg);

	public abstract void onFileError(JSONObject msg, String err);

	public abstract void onByteArray(JSONObject msg, byte[] bytes);

	public abstract void onError(Exception ex);

	public abstract void onFileTransmitStatusUpdated(JSONObject msg,
			double percentage, double speed);

	public abstract void onClose(String reason);

	public abstract void onLoginSuccess();

	public abstract void onLoginFailure(String reason);

	/**
	 * Builds an HTML fragment, sections separated by <br/>, describing status, peer type, host,
	 * current key, protocol version, default host and the latest broadcast, with a placeholder
	 * wherever impl or the data is missing.
	 */
	public String dumpConnectionDetail() {
		StringBuilder sb = new StringBuilder();

		sb.append("连接状态：<br/>").append(
				getStatus() == CONNECTED ? "已连接" : (getStatus() == NOT_CONNECTED ? "<font color=\"#FF0000\">未连接</font>" : "连接中"));

		sb.append("<br/>对端设备类型：<br/>").append(
				getConnectionType() == IS_CCU ? "CCU" : (getConnectionType() == IS_IDC ? "IDC" : "未知"));

		sb.append("<br/>对端IP：<br/>");
		String host = getConnectionHost();
		sb.append((TeleportUtils.isEmpty(host)) ? "NULL" : host);

		sb.append("<br/>当前的KEY：<br/>");
		if (impl != null) {
			// Shows the stored SecretKey digest, not the original key string.
			sb.append(impl.hasSecretKey() ? impl.getSecretKey().getSecretKey()
					: "NULL");
		} else {
			sb.append("获取失败");
		}

		sb.append("<br/>当前的通信协议版本：<br/>");
		// The protocol version text depends on key presence alone: 2.0 with a secret key, 1.0
		// without one or after close.
		sb.append(impl != null && impl.hasSecretKey() ? "2.0" : "1.0");

		sb.append("<br/>缺省域名：<br/>");
		if (impl != null) {
			sb.append(impl.defaultConnIP);
		} else {
			sb.append("获取失败");
		}

		// Broadcast details come from the BroadcastInfoManager singleton rather than impl, so this
		// section is filled even after close.
		BroadcastInfoManager.BroadcastItem recentInfo = BroadcastInfoManager.getInstance()
				.getRecentBroadcastInfo();

		sb.append("<br/>最近接收的广播信息：<br/>");
		if (recentInfo != null) {
			sb.append(recentInfo.toString());
			sb.append("<br/>广播的原始数据：<br/>");
			sb.append(recentInfo.getRawBroadcastString());
		} else {
			sb.append("NULL");
			sb.append("<br/>广播的原始数据：<br/>");
			sb.append("NULL");
		}

		return sb.toString();
	}
}
