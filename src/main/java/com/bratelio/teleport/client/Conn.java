/*
 * Adapts the WebSocket library's client callbacks to a ClientImpl, passing each open, close, ping,
 * text, binary and error event to the matching ClientImpl method. JSONExceptions from those
 * methods are rethrown unchecked, and every forward is skipped once impl is null, which happens
 * when ClientImpl detaches the connection or close() runs.
 */
package com.bratelio.teleport.client;

import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;

/**
 * A special socket connection to facilitate custom network worker
 * It's only responsibility is to route low level socket calls to 
 * The callee
 *
 */
public class Conn extends WebSocketClient 
{
	/**
	 * Setting this to null silences the connection: later events are ignored.
	 */
	public ClientImpl impl;
	
	public Conn(URI serverUri, ClientImpl impl) {
		super(serverUri);
		this.impl = impl;
	}

	@Override
	public void onOpen(ServerHandshake handshakedata) {
		if (this.impl != null) {
			try { this.impl.onOpen(handshakedata); } catch (JSONException e) { throw new RuntimeException(e); }
		}
	}

	@Override
	public void onClose(int code, String msg, boolean b) {
		if (this.impl != null) {
			this.impl.onClose(code, msg, b);
		}
	}
	
	@Override
    public void onWebsocketPing(WebSocket ws, Framedata frame ) 
	{
		if (this.impl != null) {
			this.impl.onWebsocketPing(frame);
		}
    }

	@Override
	public void onMessage(String s) {
		if (this.impl != null) {
			try { this.impl.onMessage(s); } catch (JSONException e) { throw new RuntimeException(e); }
		}
	}
	
	@Override
	public void onMessage(ByteBuffer blob) {
		if (this.impl != null) {
			try { this.impl.onMessage(blob); } catch (JSONException e) { throw new RuntimeException(e); }
		}
	}

	@Override
	public void onError(Exception e) {
		if (this.impl != null) {
			this.impl.onError(e);
		}
	}

	@Override
	public void close() {
		
		super.close();
		// Clearing impl after the close request means events that arrive afterwards never reach
		// ClientImpl.
		this.impl = null;
	}
	
}
