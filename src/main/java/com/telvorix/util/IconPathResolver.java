package com.telvorix.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.telvorix.config.ApiConstants;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Turns the paths the server and the house configuration give into something that can be loaded:
 * a relative server path into a full URL, an icon name into the file under the unzipped house
 * configuration, and compares version names.
 */
public class IconPathResolver {

    /**
     * System property naming a stand-in server as "host:port". When it is set, every http or https
     * address is sent to https://host:port with the same path and query.
     */
    public static final String STANDIN_HOST_PROPERTY = "standin.host";

    /**
     * Relative server paths are resolved against this root.
     */
    private static final String SERVER_ROOT = ApiConstants.HTTPS_SCHEME + "://" + ApiConstants.SERVER_HOST;

    private static final String FILE_SCHEME = "file://";

    /**
     * Icons of a house live in a density folder (a name holding "mdpi" or "hdpi") under control.
     */
    private static final String CONTROL_FOLDER = "control";

    /**
     * A full URL (with a scheme) passes through {@link #resolveHost}; a relative path is joined to
     * the server root. Null or empty input is returned as it is.
     */
    public static String resolve(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        if (path.contains("://")) {
            return resolveHost(path);
        }
        return resolveHost(SERVER_ROOT + (path.startsWith("/") ? path : "/" + path));
    }

    /**
     * With the stand-in property set, an http or https address gets https://standin-host in place
     * of its scheme and host; otherwise, and for any other scheme, the address stays.
     */
    public static String resolveHost(String url) {
        String standInHost = System.getProperty(STANDIN_HOST_PROPERTY);
        if (TextUtils.isEmpty(standInHost) || url == null) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        String scheme = url.substring(0, schemeEnd);
        if (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
            return url;
        }
        int pathStart = schemeEnd + 3;
        while (pathStart < url.length() && "/?#".indexOf(url.charAt(pathStart)) < 0) {
            pathStart++;
        }
        return "https://" + standInHost + url.substring(pathStart);
    }

    /**
     * The file of an icon of the house whose configuration was unzipped into houseDir: the icon in
     * the density folder under control that suits the screen, else in any density folder that holds
     * it. A houseDir given as a file:// URI gives a file:// URI, a plain path gives a plain path.
     */
    public static String getIconPath(Context context, String houseDir, String icon) {
        return findIcon(context.getResources().getDisplayMetrics(), houseDir, icon);
    }

    /**
     * An image of a house as a URI the image loader takes: an address with a scheme is resolved
     * like {@link #resolve}, a name is looked up as in {@link #getIconPath} and given as file://.
     */
    public static String resolveImagePath(String houseDir, String image) {
        if (TextUtils.isEmpty(image) || image.contains("://")) {
            return resolve(image);
        }
        String path = findIcon(Resources.getSystem().getDisplayMetrics(), houseDir, image);
        return path.startsWith(FILE_SCHEME) ? path : FILE_SCHEME + path;
    }

    private static String findIcon(DisplayMetrics metrics, String houseDir, String icon) {
        String prefix = "";
        String dir = houseDir == null ? "" : houseDir;
        if (dir.startsWith(FILE_SCHEME)) {
            prefix = FILE_SCHEME;
            dir = dir.substring(FILE_SCHEME.length());
        }
        File controlDir = new File(dir, CONTROL_FOLDER);
        File[] densities = controlDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File parent, String name) {
                return name.contains("mdpi") || name.contains("hdpi");
            }
        });
        File found = null;
        if (densities != null) {
            String wanted = densityName(metrics.densityDpi);
            for (File density : densities) {
                File candidate = new File(density, icon);
                if (candidate.exists()) {
                    String name = density.getName();
                    if (name.equals(wanted) || name.endsWith("-" + wanted)) {
                        found = candidate;
                        break;
                    }
                    if (found == null) {
                        found = candidate;
                    }
                }
            }
        }
        if (found == null) {
            found = new File(controlDir, icon);
        }
        return prefix + found.getPath();
    }

    private static String densityName(int densityDpi) {
        if (densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
            return "mdpi";
        } else if (densityDpi <= DisplayMetrics.DENSITY_HIGH) {
            return "hdpi";
        } else if (densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
            return "xhdpi";
        } else if (densityDpi <= DisplayMetrics.DENSITY_XXHIGH) {
            return "xxhdpi";
        }
        return "xxxhdpi";
    }

    /**
     * True when latest is a higher version than current, comparing the dot-separated parts as
     * numbers (2.10 is above 2.9, 2.3.1 above 2.3). A missing version is never newer.
     */
    public static boolean isNewerVersion(String current, String latest) {
        if (TextUtils.isEmpty(latest)) {
            return false;
        }
        if (TextUtils.isEmpty(current)) {
            return true;
        }
        String[] currentParts = current.trim().split("\\.");
        String[] latestParts = latest.trim().split("\\.");
        int count = Math.max(currentParts.length, latestParts.length);
        for (int i = 0; i < count; i++) {
            int a = i < currentParts.length ? versionPart(currentParts[i]) : 0;
            int b = i < latestParts.length ? versionPart(latestParts[i]) : 0;
            if (a != b) {
                return b > a;
            }
        }
        return false;
    }

    /**
     * The leading digits of a version part, 0 when there are none.
     */
    private static int versionPart(String part) {
        int end = 0;
        while (end < part.length() && end < 9 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }

    /**
     * A camera address as shown: the IP without the ":port" that may follow it.
     */
    public static String formatAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            return address;
        }
        int colon = address.indexOf(':');
        return colon < 0 ? address : address.substring(0, colon);
    }
}
