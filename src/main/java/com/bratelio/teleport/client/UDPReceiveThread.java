/*
 * Listens for multicast discovery packets on the client's broadcast address and port. It stores
 * each server announcement in the BroadcastInfoManager singleton and asks the client to connect
 * over wss when the announced secret fits the client's key. Socket errors close the socket and
 * retry after five seconds, and a normal exit releases the socket and the manager.
 */
package com.bratelio.teleport.client;

import com.dorsaren.TeleportUtils;
import com.bratelio.teleport.manager.BroadcastInfoManager;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

public class UDPReceiveThread extends Thread {
    private ClientImpl ci;
    private MulticastSocket mSocket;
    /**
     * Volatile so the loop sees the value cleared by interrupt on another thread.
     */
    private volatile boolean isRunning = true;

    public UDPReceiveThread(ClientImpl ci) {
        this.ci = ci;
        this.setName("UDPReceiver");
    }

    /**
     * The flag is checked at the top of each pass, so the loop ends once the current receive or
     * wait returns.
     */
    public void interrupt() {
        super.interrupt();
        this.isRunning = false;
    }

    @Override
    public void run() {
        super.run();

        String data;

        while(this.isRunning) {
            try {
                // The socket is created lazily and rebuilt after any failure, since the error path
                // sets it to null. With the 5000 ms timeout, receive throws instead of blocking
                // forever, and that timeout also goes through the error path.
                if(this.mSocket == null) {
                    this.mSocket = new MulticastSocket(this.ci.mBroadcastPort);
                    this.mSocket.setSoTimeout(5000);
                    if(this.ci.mNetworkInterface != null) {
                        this.mSocket.joinGroup(new InetSocketAddress(this.ci.mBroadcastIP, this.ci.mBroadcastPort), this.ci.mNetworkInterface);
                    } else {
                        this.mSocket.joinGroup(InetAddress.getByName(this.ci.mBroadcastIP));
                    }
                }

                byte[] inBuf = new byte[1024];
                DatagramPacket inPack = new DatagramPacket(inBuf, inBuf.length);
                this.mSocket.receive(inPack);

                data = new String(inPack.getData(), inPack.getOffset(), inPack.getLength());

                JSONObject bi = new JSONObject(data);

                if(!bi.has("type")) {
                    continue;
                }

                if(bi.getString("type").equals("teleport_server")) {
                    String ip = bi.getString("ip");
                    int port = bi.getInt("port");

                    // Stored once without a secret, and again with it when the packet has one.
                    this.addItem(ip, port, null, bi.toString());

                    if(bi.has("secret")) {
                        String secret = bi.getString("secret");
                        this.addItem(ip, port, secret, bi.toString());

                        // An empty secret leads to a connect only when the client has no key;
                        // otherwise the secret must match the key. continue keeps connect to one
                        // call per packet.
                        if(TeleportUtils.isEmpty(secret) && !this.ci.hasSecretKey()) {
                            URI uri = URI.create(new StringBuilder("wss://").append(ip).append(":").append(port).toString());
                            this.ci.connect(uri);
                            continue;
                        }

                        if(this.ci.isMatchSecretKey(secret)) {
                            URI uri = URI.create(new StringBuilder("wss://").append(ip).append(":").append(port).toString());
                            this.ci.connect(uri);
                        }
                    } else if (!this.ci.hasSecretKey()) {
                        URI uri = URI.create(new StringBuilder("wss://").append(ip).append(":").append(port).toString());
                        this.ci.connect(uri);
                    }
                } else if (bi.getString("type").equals("teleport_client")) {
                }
            } catch (JSONException e) {
                continue;
            } catch (Exception e) {
                if(this.mSocket != null) {
                    this.mSocket.close();
                }

                this.mSocket = null;

                try {
                    sleep(5000);
                } catch (InterruptedException e1) {
                    return;
                }
            }
        }

        this.release();
    }

    private void addItem(String address, int port, String secret, String rawString) {
        BroadcastInfoManager.BroadcastItem item =
                new BroadcastInfoManager.BroadcastItem(address, port, secret, rawString);
        BroadcastInfoManager.getInstance().addItem(item);
    }

    private void release() {
        if(this.mSocket != null) {
            this.mSocket.close();
            this.mSocket = null;
        }
        BroadcastInfoManager.getInstance().release();
    }
}
