/*
 * Static helpers that check paths and move byte arrays into and out of files. The checks return
 * false for null or blank paths. The reader and writers catch IOException and return null on
 * failure. Each writer returns the absolute path of the file it wrote.
 */
package com.valtalin.surveillance.utils;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.UUID;

public class FileUtils {
	
	/**
	 * True only for a non-blank path that names an existing regular file; directories and missing
	 * paths give false.
	 */
	public static boolean isFile(String path) {
		boolean result = false;
		if (path != null) {
			if (path.trim().length() > 0) {
				File f = new File(path);
				if (f.exists()) {
					if (f.isFile()) {
						result = true;
					} 
				}
			}
		}
		return result;
	}
	
	public static boolean isDirectory(String path) {
		boolean result = false;
		if (path != null) {
			if (path.trim().length() > 0) {
				if (!path.endsWith(File.separator)) {
					path = path + File.separator;
				}
				File f = new File(path);
				if (f.exists()) {
					if (f.isDirectory()) {
						result = true;
					} 
				}
			}
		}
		return result;
	}
	
	/**
	 * Returns null when the path is not a file or the read fails; otherwise returns the whole
	 * content, read in 10 KB chunks into memory, so the full file is held in one array.
	 */
	public static byte[] readFileBytes(String path) {
		byte[] bs = null;
		if (isFile(path)) {
			byte[] temp = new byte[1024 * 10];
			int length = -1;
			FileInputStream fis = null;
			ByteArrayOutputStream baos = null;
			try {
				baos = new ByteArrayOutputStream();
				fis = new FileInputStream(path);
				while ((length = fis.read(temp)) != -1) {
					// A full chunk is written whole, and a short read writes only its first length
					// bytes; a 25600-byte file, for example, typically reads as 10240, 10240 and
					// then 5120.
					if (temp.length == length) {
						baos.write(temp);
					} else {
						baos.write(temp, 0, length);
					}
				}
				
				bs = baos.toByteArray();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fis != null) fis.close();
					if (baos != null) baos.close();
				} catch (IOException ex) {
				}
			}
		}
		return bs;
	}
	
	/**
	 * Does not check that the file exists; a missing path returns false because neither permission
	 * test passes.
	 */
	public static boolean isFileReadWritable(String path) {
		File f = new File(path);
		return f.canRead() && f.canWrite();
	}
	
	/**
	 * True for an existing path that is not a directory and has a length above zero; null or empty
	 * paths give false.
	 */
	public static boolean isFileNonEmpty(String path) {
		boolean result = false;
		if (!TextUtils.isEmpty(path)) {
			if (!TextUtils.isEmpty(path)) {
				File f = new File(path);
				if (f.exists() && f.isDirectory() == false && f.length() != 0) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Writes the bytes to a new temp file with the prefix "video" and the default ".tmp" suffix in
	 * the default temp directory, then returns its absolute path.
	 */
	public static String writeToTempVideoFile(byte[] videoDatas) {
		String result = null;
		File tempVideoFile = null;
		FileOutputStream fos = null;
		try {
			tempVideoFile = File.createTempFile("video", null);
			fos = new FileOutputStream(tempVideoFile);
			fos.write(videoDatas);
			fos.flush();
			fos.close();
			result = tempVideoFile.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// result is set only after the write and close succeed, so a null result means the
			// partly written temp file is deleted and a non-null one means it is kept.
			if (result == null && tempVideoFile != null) {
				tempVideoFile.delete();
			}
		}
		return result;
	}

	/**
	 * Creates or overwrites dirPath/fileName and returns null if the directory is missing or the
	 * write fails; unlike writeToTempVideoFile, it deletes nothing on failure.
	 */
	public static String writeBytesToFile(String dirPath, byte[] bytes, String fileName) {
		String result = null;
		FileOutputStream fos = null;
		try {
			File file = new File(dirPath, fileName);
			fos = new FileOutputStream(file);
			fos.write(bytes);
			fos.flush();
			fos.close();
			result = file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Names the file from a non-negative random long, a random UUID and ".tmp", so two calls
	 * practically never clash, and returns its absolute path or null on failure.
	 */
	public static String saveToRandomFile(String dir, byte[] bytes) {
		String result = null;
		FileOutputStream fos = null;
		try {
			SecureRandom random = new SecureRandom();
			long value = Long.MIN_VALUE;
			// Long.MIN_VALUE is drawn again because Math.abs leaves it negative, which would put a
			// minus sign in the file name.
			while (value == Long.MIN_VALUE) {
				value = random.nextLong();
			}
			value = Math.abs(value);
			UUID uuid = UUID.randomUUID();
			String fileName = String.valueOf(value) + uuid.toString() + ".tmp";
			File file = new File(dir, fileName);
			fos = new FileOutputStream(file);
			fos.write(bytes);
			fos.flush();
			fos.close();
			result = file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
