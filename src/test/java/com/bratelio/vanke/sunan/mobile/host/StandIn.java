package com.bratelio.vanke.sunan.mobile.host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the stand-in server (stubs/src/main/java/standin) as its own process, outside the app's Robolectric
 * sandbox, on a free loopback port, and points the app at it with the setting standin.host. One process serves a
 * whole test run; fresh() starts a new one with the sample data as shipped.
 */
public final class StandIn {
    private static Process process;
    private static int port;
    private static File log;

    private StandIn() {
    }

    /** Starts the server once and sets standin.host; later calls only set the setting again. */
    public static synchronized void start() {
        if (process == null || !process.isAlive()) {
            launch();
        }
        System.setProperty("standin.host", "localhost:" + port);
    }

    /** A new server process with the shipped sample data (for tests that change accounts or the house). */
    public static synchronized void fresh() {
        stop();
        start();
    }

    public static synchronized void stop() {
        if (process != null) {
            process.destroy();
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            process = null;
        }
    }

    public static int port() {
        return port;
    }

    private static void launch() {
        try {
            File ready = File.createTempFile("standin", ".ready");
            ready.delete();
            String dir = System.getProperty("standin.dir", "target");
            log = new File(dir, "standin-" + ProcessHandle.current().pid() + ".log");
            List<String> cmd = new ArrayList<>();
            cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
            cmd.add("-cp");
            cmd.add(System.getProperty("java.class.path"));
            cmd.add("standin.StandInServer");
            cmd.add("--keystore");
            cmd.add(System.getProperty("standin.keystore", dir + "/standin.p12"));
            cmd.add("--https-port");
            cmd.add("0");
            cmd.add("--data");
            cmd.add("stubs/data");
            cmd.add("--sms-interval");
            cmd.add("0");
            cmd.add("--ready-file");
            cmd.add(ready.getPath());
            cmd.add("--log");
            cmd.add(log.getPath());
            cmd.add("--quiet");
            ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.appendTo(new File(dir, "standin.out")));
            process = pb.start();
            long end = System.currentTimeMillis() + 30000;
            while (!ready.isFile() || ready.length() == 0) {
                if (!process.isAlive() || System.currentTimeMillis() > end) {
                    throw new IllegalStateException("the stand-in server did not start: see target/standin.out");
                }
                Thread.sleep(50);
            }
            Thread.sleep(50);
            Matcher m = Pattern.compile("https=(\\d+)").matcher(new String(Files.readAllBytes(ready.toPath()), StandardCharsets.UTF_8));
            if (!m.find()) {
                throw new IllegalStateException("no port in the ready file");
            }
            port = Integer.parseInt(m.group(1));
            ready.delete();
            Process p = process;
            Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /**
     * Calls one of the stand-in's control calls (/standin/NAME), which make it do what the cloud or the home would
     * do by itself (a push, a device report, a sign-in elsewhere...). Pairs are name, value. Returns the reply body.
     */
    public static String control(String name, String... pairs) {
        StringBuilder query = new StringBuilder();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            query.append(query.length() == 0 ? "?" : "&");
            try {
                query.append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://localhost:" + port + "/standin/" + name + query)
                    .openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(20000);
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int r;
            while (in != null && (r = in.read(buf)) > 0) {
                out.write(buf, 0, r);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("stand-in control call " + name + " failed", e);
        }
    }

    /** The stand-in's log so far (where, for one, the SMS codes it "sends" are written). */
    public static String log() {
        try {
            return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** The last SMS code the stand-in "sent" to this number. */
    public static String smsCode(String mobile) {
        Matcher m = Pattern.compile("SMS mobile=" + Pattern.quote(mobile) + " code=(\\w+)").matcher(log());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }
}
