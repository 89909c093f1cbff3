/*
 * Static helpers for the protocol: checking that a JSON string is a message with id, cmd and msg
 * and a known command, MD5 hex digests of byte arrays and files, a file size read from an open
 * stream, and an empty-string test. Both MD5 helpers use the same hex encoding and return an empty
 * string if the MD5 algorithm is unavailable.
 */
package com.dorsaren;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

// TeleportUtils
// 
// 工具类
// 
// Usage
// 判断字符串是否为空 isEmpty
// 字节数组的MD5 md5Hex
// 文件内容的MD5 fileMd5
// 判断是否为有效消息 isValidMessage
// 计算文件大小 fileSize
// 
public class TeleportUtils {
	
		/**
		 * Returns false for text that does not parse, for objects missing any of id, cmd or msg,
		 * and for a cmd outside the twelve names listed.
		 */
		public static Boolean isValidMessage(String json) {
		JSONObject jsonObject = null;

		try {
			jsonObject = new JSONObject(json);
		} catch (Exception e) {
			return false;
		}

		if (jsonObject.has("id") && jsonObject.has("cmd") && jsonObject.has("msg")) {
			String cmd = jsonObject.optString("cmd");
			String[] commands = new String[]{"request", "response", "publish", "start_binary", "end_binary", "login", "subscribe", "unsubscribe", "event", "push", "confirm", "binary"};
			String[] known = commands;
			int count = commands.length;

			for(int i = 0; i < count; ++i) {
				String candidate = known[i];
				if (candidate.equals(cmd)) {
					return true;
				}
			}

			return false;
		} else {
			return false;
		}
	}

	public static String md5Hex(byte[] data) {
		MessageDigest digest = null;

		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}

		digest.update(data);
		byte[] bytes = digest.digest();
		String result = "";

		for(int i = 0; i < bytes.length; ++i) {
			// Adding 256 forces three hex digits and substring(1) drops the leading 1, giving two
			// lowercase digits per byte; byte 0x0A gives 266, "10a", then "0a".
			result = result + Integer.toString((bytes[i] & 255) + 256, 16).substring(1);
		}

		return result;
	}

	/**
	 * Returns the stream's available() count for a freshly opened file, closing the stream in
	 * finally; a missing file throws from the FileInputStream constructor.
	 */
	public static int fileSize(String path) throws IOException {
		File file = new File(path);
		FileInputStream stream = new FileInputStream(file);
		try {
			return stream.available();
		} finally {
			stream.close();
		}
	}

	public static String fileMd5(String path) throws IOException {
		InputStream stream = new FileInputStream(path);
		byte[] buffer = new byte[1024];
		MessageDigest digest = null;

		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			stream.close();
			return "";
		}

		int read;
		try {
			// Feeds the digest in 1024-byte chunks until read returns -1, closing the stream even
			// if reading throws.
			while((read = stream.read(buffer)) != -1) {
				if (read > 0) {
					digest.update(buffer, 0, read);
				}
			}
		} finally {
			stream.close();
		}

		byte[] bytes = digest.digest();
		String result = "";

		for(int i = 0; i < bytes.length; ++i) {
			result = result + Integer.toString((bytes[i] & 255) + 256, 16).substring(1);
		}

		return result;
	}

	/**
	 * True for null or zero length; whitespace counts as content.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
