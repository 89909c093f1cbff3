/*
 * Turns byte arrays into upper-case hex text, two digits per byte, with or without a separator.
 * Each overload returns null for a null array.
 */
package com.telvorix.util;

import java.util.Locale;

public class HexUtil {

    public static String toHexString(byte[] bytes) {
        String hexStr = null;
        if (bytes == null) {
            return null;
        }
        String format = "%02x";
        StringBuffer sb = new StringBuffer();
        for (byte b : bytes) {
            // b & 0xff maps the signed byte into 0..255, so (byte)-1 becomes 255 and prints as
            // "ff" rather than a negative number.
            String s = String.format(Locale.getDefault(), format, b & 0xff);
            sb.append(s);
        }

        hexStr = sb.toString();
        hexStr = hexStr.toUpperCase(Locale.getDefault());
        return hexStr;
    }


    public static String toHexString(byte[] bytes, char seperator) {
        String hexStr = null;
        if (bytes == null) {
            return null;
        }
        String format = "%02x";
        StringBuffer sb = new StringBuffer();
        for (byte b : bytes) {
            String s = String.format(Locale.getDefault(), format, b & 0xff);
            sb.append(s).append(seperator);
        }
        hexStr = sb.toString();
        // A separator follows every byte, so the trailing one is cut: {0x0A, 0xFF} with ':' builds
        // "0a:ff:" and returns "0A:FF".
        hexStr = hexStr.substring(0, hexStr.length() - 1);
        hexStr = hexStr.toUpperCase(Locale.getDefault());
        return hexStr;
    }

    public static String toHexString(byte[] bytes, CharSequence seperator) {
        String hexStr = null;
        if (bytes == null) {
            return null;
        }
        String format = "%02x";
        StringBuffer sb = new StringBuffer();
        for (byte b : bytes) {
            String s = String.format(Locale.getDefault(), format, b & 0xff);
            sb.append(s).append(seperator);
        }
        hexStr = sb.toString();
        // The cut removes as many characters as the separator has, so a separator such as ", " is
        // trimmed in full.
        hexStr = hexStr.substring(0, hexStr.length() - seperator.length());
        hexStr = hexStr.toUpperCase(Locale.getDefault());
        return hexStr;
    }

}
