/*
 * encrypt and decrypt mirror each other: each call builds a fresh Cipher from the same
 * transformation and key(), so calls share no cipher state.
 */
package com.telvorix.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.telvorix.config.ApiConstants;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the secrets kept in preferences (the saved password and QQ open id) with AES-128 under
 * ApiConstants.CIPHER_KEY, as Base64 text. Empty text stays empty; text that cannot be decrypted
 * gives null.
 */
public class CryptoUtils {
    private static final String TAG = CryptoUtils.class.getSimpleName();
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    /**
     * Used for both the text bytes and the key bytes, so encrypt and decrypt must agree on it.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encrypt(String plainText) {
        if (TextUtils.isEmpty(plainText)) {
            return plainText;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key());
            // NO_WRAP keeps the Base64 output on one line with no newlines, and decrypt decodes
            // with the same flag.
            return Base64.encodeToString(cipher.doFinal(plainText.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            Log.w(TAG, "encrypt failure.", e);
            return null;
        }
    }

    public static String decrypt(String cipherText) {
        if (TextUtils.isEmpty(cipherText)) {
            return cipherText;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key());
            return new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), UTF8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.w(TAG, "decrypt failure.", e);
            return null;
        }
    }

    private static SecretKeySpec key() {
        // The key length is the UTF-8 byte count of CIPHER_KEY. AES takes only 16, 24 or 32 bytes,
        // so any other length makes cipher.init fail, and the caller gets null.
        return new SecretKeySpec(ApiConstants.CIPHER_KEY.getBytes(UTF8), "AES");
    }
}
