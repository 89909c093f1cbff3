package com.telvorix.util;

/**
 * Checks on names the user types.
 */
public class TextUtil {

    /**
     * A nickname is not taken when it holds no letter or digit at all (only spaces or symbols).
     */
    public static boolean isInvalidNickname(String nickname) {
        if (nickname == null) {
            return true;
        }
        for (int i = 0; i < nickname.length(); i++) {
            if (Character.isLetterOrDigit(nickname.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
