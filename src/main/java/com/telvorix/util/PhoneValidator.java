package com.telvorix.util;

import java.util.regex.Pattern;

/**
 * Checks for what the user types: a mobile number, and a camera's IP address and port.
 */
public class PhoneValidator {

    /**
     * A mainland mobile number: 11 digits, 1 then 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    private static final Pattern IPV4 = Pattern
            .compile("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }

    public static boolean isValidIp(String ip) {
        return ip != null && IPV4.matcher(ip).matches();
    }

    /**
     * A port number from 1 to 65535.
     */
    public static boolean isValidPort(CharSequence port) {
        if (port == null || !port.toString().matches("\\d{1,5}")) {
            return false;
        }
        int value = Integer.parseInt(port.toString());
        return value > 0 && value <= 65535;
    }
}
