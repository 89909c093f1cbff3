/*
 * Keeps one client's session with a relay or LAN server over a TLS WebSocket and routes the
 * traffic both ways. Constructors store the identity and passwords, then start a LAN receive
 * thread, a WAN connect to the default host, or both, plus a file cleaner thread. Conn forwards
 * socket events into the on* methods, and onMessage dispatches each text frame by its cmd to
 * requests, responses, pushes, events or binary transfers. Outgoing requests register a Waiter,
 * and usually a timeout task, keyed by message id, and onResponse resolves and removes it. A
 * shared Timer runs the heartbeat watchdog, the delayed default connect and the repeating
 * reconnect task, and the volatile flags tell send whether to write now or queue.
 */
package com.bratelio.teleport.client;

import com.bratelio.teleport.Callback;
import com.bratelio.teleport.L;
import com.bratelio.teleport.Message;
import com.bratelio.teleport.SecretKey;
import com.bratelio.teleport.TeleportClient;
import com.dorsaren.TeleportUtils;

import java.io.IOException;
import java.net.NetworkInterface;
import java.net.URI;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.framing.Framedata;
import org.java_websocket.framing.PingFrame;
import org.java_websocket.framing.PongFrame;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClientImpl 
{
	public JSONObject identity;
	public String pwd;
	public String idcPwd;
	public String temppath;
	public int logLevel = L.LEVEL_ERROR;
	public int timeout = 20000;
	public int reconnectTimeout = 5000;
	public TeleportClient tc;
	public Conn conn;
	public UDPReceiveThread receiveThread;
	/**
	 * send writes directly only while both connected and ready are true; onClose, onError,
	 * reconnect and failed sends reset both.
	 */
	public volatile Boolean ready = false;
	public volatile Boolean shouldReconnect = true;
	public volatile Boolean connected = false;
	public volatile Boolean isConnecting = false;
	public URI uri;
	public String defaultConnIP = "conn.relay.example";
	public int defaultConnPort = 80;
	public int mBroadcastPort = 60007;
	public String mBroadcastIP = "224.1.2.3";
	public NetworkInterface mNetworkInterface;
	public FileCleaner fileCleaner;
	/**
	 * With no key set, isMatchSecretKey accepts any server key.
	 */
	private SecretKey secretKey;
	/**
	 * Holds messages that send or sendPack were asked to queue while offline; access is guarded by
	 * locking the list itself.
	 */
	public ArrayList<Message> queue = new ArrayList<Message>();
	/**
	 * Pending requests keyed by message id; onResponse removes an entry, and reconnect fails every
	 * entry with a reset error.
	 */
	public ConcurrentHashMap<String, Waiter> waiters =  new ConcurrentHashMap<String, Waiter>();
	public ConcurrentHashMap<String, Listener> listeners = new ConcurrentHashMap<String, Listener>();
	public ConcurrentHashMap<String, FileReceiver> fileReceivers = new ConcurrentHashMap<String, FileReceiver>();
	public ConcurrentHashMap<String, ResponseHandlerTimerTask> tasks = new ConcurrentHashMap<String, ResponseHandlerTimerTask>();
	/**
	 * Entries are "pwd:host" tokens; connect(URI) refuses any URI whose token is listed, and
	 * clear() empties the list.
	 */
	public ArrayList<String> wrongURIs = new ArrayList<String>();
	
	private Timer timer = new Timer();
	
	private TimerTask recvHeartbeat;
	private TimerTask connectDefaultServerTask;	
	private TimerTask reconnectTimerTask;
	
	/**
	 * Metadata from the latest "binary" text frame, used to interpret every following binary frame
	 * until another one replaces it.
	 */
	private Message byteArrayMetadata;
	
	public boolean hasSecretKey() {
		
		if (secretKey != null) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Comparison ignores case, so for example "AB12" matches "ab12".
	 */
	public boolean isMatchSecretKey(String serverSecretKey) {
		
		if (secretKey == null) {
			return true;
		}
		
		return secretKey.getSecretKey().equalsIgnoreCase(serverSecretKey);
	}
	
	/**
	 * Starts both LAN and WAN, so the default server is contacted only after a 5000 ms delay.
	 */
	public ClientImpl(
			JSONObject info,
			String pwd,
			String idcPwd,
			TeleportClient tc)
	{
		// Set all the properties
		this.init(info, pwd, idcPwd, tc);
		
		// Start threads 
		this.startThreads(true, true);
	}
	
	public ClientImpl(
			JSONObject info,
			String pwd,
			String idcPwd,
			TeleportClient tc, 
			SecretKey key)
	{
			// The key is assigned only after the delegated constructor has already started the
			// threads.
			this(info, pwd, idcPwd, tc);
			secretKey = key;
	}
	
	public ClientImpl(
			JSONObject info,
			String pwd,
			String idcPwd,
			TeleportClient tc,
			String ip)
	{
		// Set all the properties
		this.init(info, pwd, idcPwd, tc);
		
		// Set default ip
		this.defaultConnIP = ip;
		
		// Start threads 
		this.startThreads(true, true);
	}
	
	/**
	 * True starts only the LAN thread; false skips LAN and connects to the default server at once.
	 */
	public ClientImpl(
			JSONObject info,
			String pwd,
			String idcPwd,
			TeleportClient tc,
			Boolean lanOnly)
	{
		// Set all the properties
		this.init(info, pwd, idcPwd, tc);
		
		// Start threads
		if (lanOnly) {
			this.startThreads(true, false);
		} else {
			this.startThreads(false, true);
		}
	}
	
	public ClientImpl(
			JSONObject info,
			String pwd,
			String idcPwd,
			TeleportClient tc,
			Boolean lanOnly,
			SecretKey key)
	{
			this(info, pwd, idcPwd, tc, lanOnly);
			secretKey = key;
	}
	
	public ClientImpl(
			JSONObject info,
			String pwd,
			String idcPwd,
			TeleportClient tc,
			String ip,
			SecretKey key)
	{
		this(info, pwd, idcPwd, tc, ip);
		secretKey = key;
	}
	
	public void connectWithDefaultURI()
	{
		URI uri = URI.create(new StringBuilder("wss://").append(defaultConnIP).append(":").append(defaultConnPort).toString());
		this.connect(uri);		
	}
	
	public synchronized void connect(URI uri)
	{		
		// Re-requesting the URI of an already open connection is a no-op.
		if (conn != null && conn.isOpen() && conn.getURI().equals(uri)) return;		

		String token = pwd + ":" + uri.getHost();
		// Listed tokens are skipped silently, with nothing logged and no reconnect.
		if (this.wrongURIs.contains(token)) return;
		
		// An explicit connect wins over the pending delayed connect to the default server, so that
		// task is cancelled before it fires.
		if (this.connectDefaultServerTask != null) {
			this.connectDefaultServerTask.cancel();
			this.connectDefaultServerTask = null;
		}
		
		this.uri = uri;
		
		synchronized(this) {
			// If a connect is already in progress, only the target URI changes and no second
			// socket is opened.
			if (!this.isConnecting) this.connect();
		}		
		
		
	}

	public synchronized void connect()
	{
		synchronized(this) {
			this.isConnecting = true;
		}
				
		// Detaching impl before closing keeps the old socket's close and error events from
		// resetting state or triggering a reconnect on this client.
		if (this.conn != null) {
			this.conn.impl = null;
			if (this.conn.isOpen()) this.conn.close();
			this.conn = null;
		}
		
		this.LogD(new StringBuilder("connecting ").append(this.uri).toString());
		this.conn = new Conn(this.uri, this);
		
		// The socket has to be set before conn.connect() opens the connection.
		this.setupConn(this.conn);
		this.conn.connect();
	}
	
	private void setupConn(Conn conn)
	{
		try {
			SSLSocketFactory factory = SSLContext.getDefault().getSocketFactory();
			SSLSocket socket = (SSLSocket) factory.createSocket();
			SSLParameters params = socket.getSSLParameters();
			// Setting "HTTPS" makes the TLS handshake check the server certificate against the
			// host name.
			params.setEndpointIdentificationAlgorithm("HTTPS");
			socket.setSSLParameters(params);
			conn.setSocket(socket);
		} catch (GeneralSecurityException ex) {
			// On failure the error is only logged and conn.connect() still runs without a socket
			// having been set.
			LogD(ex);
		} catch (IOException ex) {
			LogD(ex);
		}	
	}

	
	
	/**
	 * Public Methods
	 */
	
	public void response(
			String id,
			JSONObject to,
			JSONObject msg) throws JSONException
	{
		// Adds the original sender as "to" and always asks for queueing, so a reply made while
		// offline waits in the queue.
		msg.put("to", to);
		Message pack = new Message(id, "response", msg);
		this.send(pack, true);
	}
	
	public void send(Message pack, Boolean queue)
	{
		synchronized(this) {
			// When not connected and ready, queue=false drops the message.
			if (this.connected && this.ready) 
				this.sendPack(pack, queue);
			else if (queue) {
				synchronized(this.queue) {
					this.queue.add(pack);
				}
			}
		}		
	}
	
	public void sendPack(Message pack, Boolean queue)
	{
		// With no connection the client is marked disconnected, and the message is queued only if
		// asked.
		if (this.conn == null) {
			synchronized(this) {
				this.connected = false;
				this.ready = false;
			}
			if (queue) synchronized(this.queue) {
				this.queue.add(pack);
			}
			return;
		}
		
		try {
			this.conn.send(pack.toString());
		} catch(WebsocketNotConnectedException ex) {
			synchronized(this) {
				this.connected = false;
				this.ready = false;
			}
			if (queue) synchronized(this.queue) {
				this.queue.add(pack);
			}
		}
	}
	
	public void sendPack(Message pack)
	{
		sendPack(pack, false);
	}
	
	// conn events
	
	public void onWebsocketPing(Framedata frame) {
		// Answers each ping with a pong and restarts the watchdog, so server pings keep the
		// connection counted as alive.
		PongFrame resp = new PongFrame((PingFrame) frame);
		this.conn.sendFrame(resp);
		this.createHeartbeat();
	}
	
	public void createHeartbeat() {
		if (this.recvHeartbeat != null) {
			this.recvHeartbeat.cancel();
			this.recvHeartbeat = null;
		}
		this.recvHeartbeat = new TimerTask() {
			@Override
			public void run() {
				reconnect();
			}	
		};
		// If 150000 ms pass without another ping or open, the task calls reconnect().
		this.timer.schedule(this.recvHeartbeat, 150000);
	}
	
	public void onOpen(ServerHandshake handshakedata) throws JSONException {
		// A successful open stops the repeating reconnect task.
		this.isConnecting = false;
		this.connected = true;
		if (this.reconnectTimerTask != null) {
			this.reconnectTimerTask.cancel();
			this.reconnectTimerTask = null;
		}			
		// Login goes out before ready is set, which is why it is sent with sendPack rather than
		// send.
		this.login();
		this.createHeartbeat();
	}
	
	public void onClose(int code, String msg, boolean b) {
		this.isConnecting = false;
		this.connected = false;
		this.ready = false;
		
		this.LogD("disconnected");
		// tc is copied to a local first because dispose() may set the field to null from another
		// thread.
		TeleportClient tc = this.tc;
		if (tc != null) tc.onClose(msg);
		if (this.shouldReconnect) this.reconnect();
	}
	
	public void onMessage(String s) throws JSONException
	{
		// Text that fails TeleportUtils.isValidMessage is dropped without a log.
		if (!TeleportUtils.isValidMessage(s)) return;
		
		Message pack = new Message(s);
		
		String cmd = pack.cmd;		
		if (cmd.equals("request")) {
			this.onRequest(pack);
		} else if (cmd.equals("response")) {
			this.onResponse(pack);
		} else if (cmd.equals("push")) {
			this.onPush(pack);
		} else if (cmd.equals("start_binary")) {
			this.onStartBinary(pack);
		} else if (cmd.equals("end_binary")) {
			this.onEndBinary(pack);
		} else if (cmd.equals("event")) {
			this.onEvent(pack);
		} else if (cmd.equals("binary")) {
			this.onBinary(pack);
		} else {
			this.LogW(new StringBuilder("cmd: ").append(cmd).append(" unknown").toString());
		}
	}
	
	public void onMessage(ByteBuffer blob) throws JSONException
	{
		// A binary frame with no preceding "binary" metadata is dropped.
		if (byteArrayMetadata == null) return;
		String id = byteArrayMetadata.id;
		
		// If the metadata id matches an active file transfer, the bytes are appended to that file.
		if (this.fileReceivers.containsKey(id)) {
			this.fileReceivers.get(id).onData(blob);
		} else {
			// Otherwise all remaining bytes are copied out and handed to tc with the metadata's
			// msg.
			byte[] b = new byte[blob.remaining()];
			blob.get(b);
			tc.onByteArray(byteArrayMetadata.msg, b);
		}
	}
	
	public void onError(Exception e)
	{
		// Errors go to tc when present, otherwise to stderr; either way the state resets and a
		// reconnect may follow.
		if (this.tc != null) {
			tc.onError(e);
		} else {
			e.printStackTrace();
		}
		
		this.isConnecting = false;
		this.connected = false;
		this.ready = false;
		
		if (this.shouldReconnect) reconnect();		
	}
	
	// helper functions
	
	public void addRequest(String id, Message pack, Callback callback, Boolean noTimeout) {
		
		// A positive "timeout" in the message overrides the default 20000 ms; zero or less is
		// ignored. The timer task is stored under a random id kept in waiter.timeoutTaskId so onResponse
		// can cancel it.
		Waiter waiter = new Waiter(pack, callback);
		int timeout = this.timeout;

		// A message timeout of 3000 makes the request expire after 3000 ms; 0 or a negative value
		// keeps the client's 20000 ms.
		if (pack.msg.has("timeout")) {
			try {
				int t = pack.msg.getInt("timeout");
				if (t > 0) timeout = t;
			} catch (JSONException e) { throw new RuntimeException(e); }
		}

		// With noTimeout the waiter stays until a response arrives or clear() runs.
		if (!noTimeout) {
			ResponseHandlerTimerTask task = new ResponseHandlerTimerTask(this, callback, id, pack.msg);
			this.timer.schedule(task, timeout);
			String tid = UUID.randomUUID().toString();
			this.tasks.put(tid, task);
			waiter.timeoutTaskId = tid;
		}
		this.waiters.put(id, waiter);
	}	
	
	public void LogE(Object msg) {
		this.log(msg, "error", L.LEVEL_ERROR);
	}
	
	public void LogW(Object msg) {
		this.log(msg, "warn ", L.LEVEL_WARN);
	}
	
	public void LogD(Object msg) {
		this.log(msg, "debug", L.LEVEL_DEBUG);
	}
	
	public synchronized void dispose() {
		
		// clear() must run first because it iterates the collections and tc that the following
		// lines set to null.
		this.clear();
		
		this.shouldReconnect = false;
		this.defaultConnIP = null;
		
		try {
			if (this.conn != null) this.conn.close();
		} catch(Exception e) {}
		this.conn = null;
		this.uri = null;
		this.pwd = null;
		this.idcPwd = null;
		this.identity = null;
		this.temppath = null;
		
		if (this.receiveThread != null) this.receiveThread.interrupt();
		this.receiveThread = null;
		
		this.queue = null;
		this.waiters = null;
		this.listeners = null;
		this.fileReceivers = null;
		this.wrongURIs = null;
		this.tasks = null;
		
		this.timer.cancel();
		this.timer = null;
		
		if (connectDefaultServerTask != null)
			this.connectDefaultServerTask.cancel();
		this.connectDefaultServerTask = null;
		
		this.fileCleaner.interrupt();
		this.fileCleaner = null;
		
		this.tc = null;
	}
	
	public synchronized void reconnect() {
		
		synchronized(this) {
			this.connected = false;
			this.ready = false;
		}
		
		// Only one reconnect task exists at a time; later calls merely reset the flags.
		if (this.reconnectTimerTask == null) {
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					
					JSONObject res = new JSONObject();
					try { res.put("err", "network connection reset"); } catch (JSONException e) { throw new RuntimeException(e); }
					
					// Each pending request's callback receives an "err" of "network connection
					// reset" before the waiters are cleared.
					for(Waiter w : waiters.values()) {
						if (w.fn != null && w.req != null)
							try { w.fn.run(w.req.id, w.req.msg, res); } catch (JSONException e) { throw new RuntimeException(e); }						
					}
					
					clear();
					
					synchronized(ClientImpl.this) {
						if (!isConnecting) connect();
					}	
				}
				
			};
			
			this.reconnectTimerTask = task;
			Random random = new Random();
			// A small random initial delay, taken modulo 100 ms.
			int delay = Math.abs(random.nextInt()) % 100;		
			
			// The task repeats every reconnectTimeout (5000 ms by default) until onOpen cancels
			// it.
			this.timer.schedule(task, delay, this.reconnectTimeout);
		}
	}
	
	public void clear() {
		
		if (this.recvHeartbeat != null) this.recvHeartbeat.cancel();
		this.recvHeartbeat = null;
		
		// Releases every listener, waiter, timeout task and file transfer, including tc's file
		// senders, so tc must be non-null here.
		for(Listener l : this.listeners.values())
			l.dispose();
		this.listeners.clear();
		
		for(Waiter w : this.waiters.values())
			w.dispose();
		this.waiters.clear();
		
		for(ResponseHandlerTimerTask t : this.tasks.values()) {
			t.cancel();
			t.dispose();
		}
		this.tasks.clear();
		
		for(FileReceiver fr : this.fileReceivers.values())
			fr.dispose();
		this.fileReceivers.clear();
		
		for(FileSender fs : this.tc.fileSenders.values())
			fs.dispose();
		this.tc.fileSenders.clear();
		
		this.wrongURIs.clear();
	}
	
	private void log(Object msg, String title, int level) {
		// A message is printed only when its level is less than or equal to logLevel.
		if (level <= this.logLevel) {
			System.out.print(new StringBuilder("[").append(new Date().toString()).append("] [").append(title).append("] ").toString());
			System.out.println(msg); 
		}
	}
	
	private void login() throws JSONException {
		JSONObject msg = new JSONObject();
		msg.put("identity", this.identity);
		
		// The default server receives idcPwd and any other host receives pwd.
		if (this.uri.getHost().equals(this.defaultConnIP))
			msg.put("pwd", this.idcPwd);
		else
			msg.put("pwd", this.pwd);
		
		Message pack = new Message("login", msg);
		// The waiter is registered before sending so that a fast login reply still finds its
		// handler.
		this.addRequest(pack.id, pack, this.tc.loginResponseCallback, false);
		
		this.sendPack(pack);
	}
	
	private void init(
			JSONObject info,
			String pwd,
			String idcPwd,
			TeleportClient tc)
	{
		// A random session_id is written into the caller's info object when it lacks one.
		if (!info.has("session_id"))
			try { info.put("session_id", UUID.randomUUID().toString()); } catch (JSONException e) { throw new RuntimeException(e); }
		this.identity = info;
		this.pwd = pwd;
		this.idcPwd = idcPwd;
		// Incoming files are written under the process's working directory.
		this.temppath = System.getProperty("user.dir");
		this.tc = tc;
	}
	
	private void startThreads(
			Boolean enableLAN, 
			Boolean enableWAN) 
	{
		// Start LAN thread
		if (enableLAN) this.startUDPReceiveThread();		
		
		// Start default WAN server (give LAN 5 seconds to respond first)
		if (enableLAN && enableWAN) {
			// Cancelled by connect(URI) if that is called before the 5000 ms pass.
			this.connectDefaultServerTask = new TimerTask() {
				public void run() {
					connectWithDefaultURI();
				}
			};
			this.timer.schedule(connectDefaultServerTask, 5000);
		}
		
		// WAN-only mode connects immediately, with no LAN wait.
		if (!enableLAN && enableWAN)
			this.connectWithDefaultURI();
		
		// The cleaner starts in every mode and is stopped by dispose().
		FileCleaner fileCleaner = new FileCleaner(this);
		fileCleaner.start();
		this.fileCleaner = fileCleaner;
	}	
	
	public void setNetworkInterface(NetworkInterface ni) {
		this.mNetworkInterface = ni;
		// Restarts the LAN receiver so that it uses the new interface.
		this.receiveThread.interrupt();
		this.receiveThread = null;
		this.startUDPReceiveThread();
	}
	
	private void startUDPReceiveThread() {
		this.receiveThread = new UDPReceiveThread(this);
		this.receiveThread.start();
	}

	
	// process incoming messages
	
	private void onRequest(Message pack) {
		this.tc.onRequest(pack.id, pack.msg);		
	}

	private void onResponse(Message pack) throws JSONException {
		String id = pack.id;
		if (!this.waiters.containsKey(id)) {
			this.LogW(new StringBuilder("Handler for response: ").append(id).append(" not found!").toString());
			this.LogW(pack);
			return;
		}

		Waiter waiter = this.waiters.get(id);
		
		// The request's timeout task is cancelled and dropped so it cannot fire after the real
		// reply.
		if (!waiter.timeoutTaskId.equals("")) {
			String tid = waiter.timeoutTaskId;
			this.tasks.get(tid).cancel();
			this.tasks.get(tid).dispose();
			this.tasks.remove(tid);
		}				

		// An "err" key holding JSON null is removed, so the callback sees no err at all.
		if (pack.msg.has("err") && pack.msg.isNull("err"))
			pack.msg.remove("err");
		
		// The callback receives the original request's id and msg together with the response body.
		waiter.fn.run(waiter.req.id, waiter.req.msg, pack.msg);
		waiter.dispose();
		this.waiters.remove(id);		
	}

	private void onPush(Message pack) {
		tc.onPush(pack.id, pack.msg);		
	}	
	
	private void onStartBinary(Message pack) throws JSONException {
		FileReceiver fh = new FileReceiver(this);
		// The receiver is keyed by the start_binary message id, which later binary metadata and
		// end_binary refer to.
		this.fileReceivers.put(pack.id, fh);
		fh.start(pack);
	}	

	private void onEndBinary(Message pack) throws JSONException {
		// end_binary names the transfer in its msg "id", not in its own message id.
		String id = pack.msg.getString("id");
		if (this.fileReceivers.containsKey(id)) {
			FileReceiver fh = this.fileReceivers.get(id);
			fh.end(pack);
			fh.dispose();
			this.fileReceivers.remove(id);
		}
	}	

	private void onEvent(Message pack) throws JSONException {
		String id = pack.id;
		if (!this.listeners.containsKey(id)) {
			LogW(new StringBuilder("event listener with id: ").append(id).append("not found!").toString());
			return;
		}

		Listener l = this.listeners.get(id);
		// Listeners are not removed after firing, so one listener handles every event with its id
		// until clear().
		l.fn.run(l.req.id, l.req.msg, pack.msg);
	}
	
	private void onBinary(Message pack) {
		// Only records metadata; the payload arrives in the next binary frame(s).
		this.byteArrayMetadata = pack;
	}

	
	public SecretKey getSecretKey() {
		return secretKey;
	}	
	
}
