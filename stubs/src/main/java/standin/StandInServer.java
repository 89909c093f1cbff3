/*
 * Stand-in server, not part of the app: the cloud (HTTP API + teleport relay) and the home's
 * controller ("ccu") in one process, on 127.0.0.1 only. Its answers are computed from the requests
 * and the state it keeps (seeded from stubs/data), never canned.
 */
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Start: java -cp &lt;classes&gt;:&lt;android-all jar (org.json)&gt;:&lt;Java-WebSocket 1.3.4 jar&gt;
 * standin.StandInServer --keystore FILE [--https-port 8443] [--wss-port 8444] [--data DIR]
 * (without --wss-direct, https and wss share the https port, and --wss-port is not used)
 * [--log FILE] [--files DIR] [--ping-seconds 30] [--sms-interval 30] [--keystore-pass standin]
 * [--ready-file FILE] [--quiet] [--wss-direct]. Port 0 takes a free port. When ready it prints
 * "STANDIN READY https=P1 wss=P2" (and writes "https=P1\nwss=P2\n" to the ready file).
 * <p>
 * To extend: Relay.register(path, TeleportHandler) for a teleport path (vlindphone, vlincam, a
 * service user such as __vlinkidc); VlinControlHandler.register(bodyType, BodyHandler) for more
 * controller commands; HttpApi.register(path, ApiHandler) for more HTTP endpoints;
 * Relay.registerFileHandler(key, FileHandler) for files clients send. StandInServer.current()
 * gives the running parts.
 */
public final class StandInServer {

    private static StandInServer current;

    public final Store store;
    public final HttpApi http;
    public final Relay relay;
    public final VlinControlHandler vlincontrol;
    public final AccountApi accounts;

    private StandInServer(Store store, HttpApi http, Relay relay, VlinControlHandler vlincontrol, AccountApi accounts) {
        this.store = store;
        this.http = http;
        this.relay = relay;
        this.vlincontrol = vlincontrol;
        this.accounts = accounts;
    }

    public static StandInServer current() {
        return current;
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> opt = parseArgs(args);
        StandInLog.open(opt.get("log"), opt.containsKey("quiet"));
        String keystore = opt.get("keystore");
        if (keystore == null) {
            System.err.println("--keystore FILE is needed (PKCS12, CN=localhost, SAN dns:localhost,ip:127.0.0.1)");
            System.exit(2);
        }
        File data = dataDir(opt.get("data"));
        String pass = opt.getOrDefault("keystore-pass", "standin");
        int httpsPort = Integer.parseInt(opt.getOrDefault("https-port", "8443"));
        int wssPort = Integer.parseInt(opt.getOrDefault("wss-port", "8444"));
        int pingSeconds = Integer.parseInt(opt.getOrDefault("ping-seconds", "30"));
        File files = new File(opt.getOrDefault("files",
                new File(System.getProperty("java.io.tmpdir"), "standin-files-" + ProcessHandle.current().pid()).getPath()));

        Store store = new Store(data);
        store.codeIntervalMs = Long.parseLong(opt.getOrDefault("sms-interval", "30")) * 1000L;
        store.load();

        // --wss-direct: TLS inside Java-WebSocket (unreliable with 1.3.4, see TlsFront).
        boolean direct = opt.containsKey("wss-direct");
        Relay relay = new Relay(direct ? wssPort : 0, direct ? sslContext(keystore, pass, "TLSv1.2") : null, store, files, pingSeconds);
        VlinControlHandler vlincontrol = new VlinControlHandler();
        relay.register("vlincontrol", vlincontrol);

        HttpApi http = new HttpApi();
        AccountApi accounts = new AccountApi(store, relay);
        accounts.registerAll(http);
        new DwellingApi(store).registerAll(http);
        new AppVersionApi(store).registerAll(http);
        new RoomSettingApi(store).registerAll(http);
        new HomeControl(store).registerAll(http);
        CommunityServices.registerAll(store, relay, http);
        new StandInControl(store, relay, accounts).registerAll(http);
        CameraControl.registerAll(vlincontrol);
        SecurityControl.registerAll(vlincontrol, http, store, relay);
        SurveillanceControl.registerAll(relay, http, store);
        new VlinkChat(store, relay).registerAll(http);
        new DoorPhone(store, relay).registerAll(http);

        current = new StandInServer(store, http, relay, vlincontrol, accounts);

        relay.startAndWait();
        if (direct) {
            http.start(httpsPort, sslContext(keystore, pass, "TLS"));
        } else {
            // one address for both: https requests and wss upgrades (see TlsFront)
            http.start(0, null);
            TlsFront front = new TlsFront(httpsPort, sslContext(keystore, pass, "TLS"), relay.getPort(), http.port());
            front.start();
            relay.publicPort = front.port();
        }
        int httpsPublic = direct ? http.port() : relay.publicPort;

        StandInLog.log("main", "data " + data.getAbsolutePath() + ", files from clients kept in " + files.getAbsolutePath());
        StandInLog.log("main", store.users().size() + " users, " + store.houses().size() + " houses");
        String ready = "STANDIN READY https=" + httpsPublic + " wss=" + relay.publicPort;
        StandInLog.log("main", ready);
        System.out.println(ready);
        System.out.flush();
        if (opt.get("ready-file") != null) {
            Files.write(new File(opt.get("ready-file")).toPath(),
                    ("https=" + httpsPublic + "\nwss=" + relay.publicPort + "\n").getBytes(StandardCharsets.UTF_8));
        }
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            http.stop();
            try {
                relay.stop(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }));
    }

    private static Map<String, String> parseArgs(String[] args) {
        Map<String, String> opt = new LinkedHashMap<String, String>();
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            if (!a.startsWith("--")) {
                throw new IllegalArgumentException("unexpected argument " + a);
            }
            String key = a.substring(2);
            int eq = key.indexOf('=');
            if (eq > 0) {
                opt.put(key.substring(0, eq), key.substring(eq + 1));
            } else if ("quiet".equals(key) || "wss-direct".equals(key)) {
                opt.put(key, "true");
            } else if (i + 1 < args.length) {
                opt.put(key, args[++i]);
            } else {
                throw new IllegalArgumentException("missing value for " + a);
            }
        }
        return opt;
    }

    /** --data, else stubs/data or data under the working folder. */
    private static File dataDir(String given) {
        if (given != null) {
            return new File(given);
        }
        for (String p : new String[] {"stubs/data", "data", "../stubs/data"}) {
            if (new File(p, "users.json").isFile()) {
                return new File(p);
            }
        }
        throw new IllegalStateException("no data folder: give --data DIR (stubs/data)");
    }

    private static SSLContext sslContext(String keystore, String pass, String protocol) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, pass.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass.toCharArray());
        SSLContext ctx = SSLContext.getInstance(protocol);
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }
}
