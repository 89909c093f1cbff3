/*
 * Stand-in server (cloud HTTP API + teleport relay + home controller), not part of the app:
 * its log, one line per event, to a file and to stdout.
 */
package standin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Lines look like "2024-01-01 12:00:00.000 [http] ...". Runs read facts from it by fixed forms,
 * for example "SMS mobile=13800000001 code=123456 purpose=register".
 */
public final class StandInLog {

    private static PrintWriter file;
    private static boolean quiet;

    private StandInLog() {
    }

    public static synchronized void open(String path, boolean quietStdout) throws IOException {
        quiet = quietStdout;
        if (path != null) {
            File f = new File(path).getAbsoluteFile();
            if (f.getParentFile() != null) {
                f.getParentFile().mkdirs();
            }
            file = new PrintWriter(new OutputStreamWriter(new FileOutputStream(f, true), StandardCharsets.UTF_8), true);
        }
    }

    public static void log(String area, String text) {
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " [" + area + "] " + text;
        synchronized (StandInLog.class) {
            if (file != null) {
                file.println(line);
            }
            if (!quiet || file == null) {
                System.out.println(line);
            }
        }
    }

    public static void error(String area, String text, Throwable t) {
        log(area, "ERROR " + text + (t == null ? "" : ": " + t));
        if (t != null && file != null) {
            synchronized (StandInLog.class) {
                t.printStackTrace(file);
            }
        }
    }

    /** Shortens long texts (frames, bodies) for the log. */
    public static String clip(String text) {
        if (text == null) {
            return "null";
        }
        return text.length() > 600 ? text.substring(0, 600) + "...(" + text.length() + " chars)" : text;
    }
}
