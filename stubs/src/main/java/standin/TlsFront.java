/*
 * Stand-in server (cloud HTTP API + teleport relay + home controller), not part of the app:
 * the TLS end of the relay's wss port. Java-WebSocket 1.3.4's own server-side SSL channel stalls
 * in about half of the handshakes on this JDK, so TLS is done here with the JDK's blocking
 * SSLServerSocket and the bytes are passed on loopback to the relay's plain websocket port when the
 * request asks for a websocket upgrade, else to the plain HTTP API: so one https/wss address serves both.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

/** One accept thread; two copying threads per connection. */
public final class TlsFront {

    private final SSLServerSocket server;
    private final int backendPort;
    private final int httpPort;
    private final AtomicInteger seq = new AtomicInteger();

    public TlsFront(int port, SSLContext ssl, int backendPort, int httpPort) throws IOException {
        this.backendPort = backendPort;
        this.httpPort = httpPort;
        this.server = (SSLServerSocket) ssl.getServerSocketFactory().createServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
    }

    public int port() {
        return server.getLocalPort();
    }

    public void start() {
        Thread t = new Thread(this::acceptLoop, "tls-front");
        t.setDaemon(true);
        t.start();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException e) {
            // closing anyway
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                SSLSocket client = (SSLSocket) server.accept();
                int n = seq.incrementAndGet();
                Thread t = new Thread(() -> serve(n, client), "tls-front-" + n);
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!server.isClosed()) {
                    StandInLog.error("tls", "accept", e);
                }
            }
        }
    }

    private void serve(int n, SSLSocket client) {
        Socket backend = null;
        try {
            client.setTcpNoDelay(true);
            client.startHandshake();
            byte[] head = readHead(client.getInputStream());
            String text = new String(head, java.nio.charset.StandardCharsets.ISO_8859_1).toLowerCase();
            boolean upgrade = text.contains("\nupgrade: websocket") || httpPort <= 0;
            backend = new Socket(InetAddress.getLoopbackAddress(), upgrade ? backendPort : httpPort);
            backend.setTcpNoDelay(true);
            backend.getOutputStream().write(head);
            final Socket b = backend;
            Thread up = new Thread(() -> pump(client, b), "tls-up-" + n);
            up.setDaemon(true);
            up.start();
            pump(b, client);
            up.join();
        } catch (Exception e) {
            StandInLog.log("tls", "connection " + n + " from " + client.getRemoteSocketAddress() + " ended: " + e);
        } finally {
            closeQuietly(client);
            closeQuietly(backend);
        }
    }

    /** Reads the request line and headers (up to the blank line, 16 KB at most). */
    private static byte[] readHead(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream head = new java.io.ByteArrayOutputStream();
        int c;
        int state = 0;
        while (state < 4 && head.size() < 16384 && (c = in.read()) >= 0) {
            head.write(c);
            state = (c == '\r' && state % 2 == 0) || (c == '\n' && state % 2 == 1) ? state + 1 : (c == '\r' ? 1 : 0);
        }
        return head.toByteArray();
    }

    /** Copies until either side ends, then closes both so the other copier ends too. */
    private static void pump(Socket from, Socket to) {
        byte[] buf = new byte[16384];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int r;
            while ((r = in.read(buf)) > 0) {
                out.write(buf, 0, r);
                out.flush();
            }
        } catch (IOException e) {
            // the other side went away
        } finally {
            closeQuietly(from);
            closeQuietly(to);
        }
    }

    private static void closeQuietly(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
