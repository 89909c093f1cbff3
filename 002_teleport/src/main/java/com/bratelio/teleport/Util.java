package com.bratelio.teleport;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers of the teleport client. The logic of the app's second copy (com.dorsaren.TeleportUtils),
 * under the names this client calls.
 */
public final class Util {

	private static final String[] COMMANDS = {"request", "response", "publish", "start_binary",
			"end_binary", "login", "subscribe", "unsubscribe", "event", "push", "confirm", "binary"};

	/**
	 * True only when the text parses as a JSON object with id, cmd and msg, and cmd is one of the
	 * listed commands. Any parse error gives false.
	 */
	public static boolean verifyTextMessage(String s) {
		String cmd;
		try {
			JSONObject jo = new JSONObject(s);
			if (!jo.has("id") || !jo.has("cmd") || !jo.has("msg")) {
				return false;
			}
			cmd = jo.getString("cmd");
		} catch (JSONException e) {
			return false;
		}

		for (String command : COMMANDS) {
			if (command.equals(cmd)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns 32 lowercase hex characters, or "" when MD5 is unavailable.
	 */
	public static String getMd5CheckSumFromByteArray(byte[] data) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}

		digest.update(data);
		return toHex(digest.digest());
	}

	/**
	 * Reports available(), the bytes readable without blocking. As an int it cannot exceed
	 * Integer.MAX_VALUE.
	 */
	public static int getFileSize(String path) throws IOException {
		FileInputStream stream = new FileInputStream(new File(path));
		int available = stream.available();
		stream.close();
		return available;
	}

	/**
	 * Reads 1 KB at a time and gives the same hex format as getMd5CheckSumFromByteArray.
	 */
	public static String getMd5CheckSumFromFile(String path) throws IOException {
		InputStream stream = new FileInputStream(path);
		byte[] buffer = new byte[1024];
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			stream.close();
			return "";
		}

		int read;
		while ((read = stream.read(buffer)) != -1) {
			if (read > 0) {
				digest.update(buffer, 0, read);
			}
		}
		stream.close();

		return toHex(digest.digest());
	}

	/**
	 * Both null and "" count as empty.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	private static String toHex(byte[] bytes) {
		StringBuilder result = new StringBuilder();
		for (byte b : bytes) {
			// Adding 256 forces three hex digits, so substring(1) keeps a zero-padded pair.
			result.append(Integer.toString((b & 255) + 256, 16).substring(1));
		}
		return result.toString();
	}

	private Util() {
	}
}
