/*
 * Static helpers for whole-file writes and reads and for existence checks. Each writer sends the
 * whole byte array in one call and returns the absolute path, or null when an IOException occurs.
 * readFile returns null rather than throwing when the file is absent or cannot be read.
 */
package com.valtalin.security.helper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.UUID;

/**
 * 文件操作
 * 
 * 
 */
public class FileUtils {

	/**
	 * 创建临时文件
	 * 
	 * @param dir
	 *            目录
	 * @param bytes
	 *            文件内容
	 */
	public static String writeTempFile(String dir, byte[] bytes) {
		String path = null;
		File file = null;
		FileOutputStream fos = null;
		try {
			// The name joins the absolute value of a random long, a random UUID and ".tmp", so
			// repeated calls in one directory get distinct names.
			String name = Math.abs(new Random().nextLong() - 1) + UUID.randomUUID().toString() + ".tmp";
			file = new File(dir, name);
			fos = new FileOutputStream(file);
			fos.write(bytes);
			fos.flush();
			fos.close();

			path = file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {

			// The stream is closed in the try and again here; this close covers the case where
			// write or flush threw.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return path;
	}

	/**
	 * 写入文件
	 * 
	 * @param root
	 *            目录
	 * @param bytes
	 *            文件内容
	 * @param fileName
	 *            文件名
	 * @return 文件路径
	 */
	public static String writeFile(String root, byte[] bytes, String fileName) {
		String path = null;
		File file = null;
		FileOutputStream fos = null;
		try {

			// An existing file with this name is truncated and overwritten.
			file = new File(root, fileName);
			fos = new FileOutputStream(file);
			fos.write(bytes);
			fos.flush();
			fos.close();
			path = file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {

			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return path;
	}

	public static String writeVideoTempFile(byte[] bytes) {
		File file = null;
		FileOutputStream fos = null;
		String path = null;
		try {
			// A null suffix makes createTempFile use ".tmp"; the file goes into the system
			// temporary directory with prefix "video".
			file = File.createTempFile("video", null);
			fos = new FileOutputStream(file);
			fos.write(bytes);
			fos.flush();
			fos.close();

			path = file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {

			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return path;
	}

	/**
	 * 检查文件是否有读写权限。
	 */
	public static boolean canReadWrite(String path) {
		boolean readable = false;
		boolean writable = false;

		File f = new File(path);
		readable = f.canRead();
		writable = f.canWrite();
		// Both permissions must hold; a missing file gives false for each.
		return readable && writable;
	}

	/**
	 * 读文件
	 * 
	 * @param path
	 *            文件路径
	 * @return 文件内容
	 */
	public static byte[] readFile(String path) {
		byte[] content = null;

		// A null or blank path, a missing file or a directory returns null without opening
		// anything.
		if (fileExists(path)) {

			FileInputStream fis = null;

			final int LEN = 1024 * 10;
			byte[] tmp = new byte[LEN];

			ByteArrayOutputStream bos = null;

			try {
				bos = new ByteArrayOutputStream();
				fis = new FileInputStream(path);

				int read = 0;
				while ((read = fis.read(tmp)) != -1) {
					// A full 10240-byte read appends the whole buffer. A short read, such as 300
					// bytes at the end of the file, appends only those 300 bytes.
					if (tmp.length == read) {
						bos.write(tmp);
					} else {
						bos.write(tmp, 0, read);
					}
				}
				content = bos.toByteArray();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {

				try {
					if (fis != null) {
						fis.close();
					}

					if (bos != null) {
						bos.close();
					}
				} catch (IOException e) {
					// 忽略关闭时的异常
				}
			}
		}
		return content;
	}

	/**
	 * 检查文件是否存在 true 存在
	 * 
	 * @param path
	 *            文件路径
	 */
	public static boolean fileExists(String path) {

		boolean ok = false;

		if (path != null && path.trim().length() > 0) {
			File f = new File(path);
			ok = f.exists() && f.isFile();
		}

		return ok;
	}

	public static boolean dirExists(String path) {

		boolean ok = false;

		if (path != null && path.trim().length() > 0) {
			if (!path.endsWith(File.separator)) {
				path = path + File.separator;
			}
			File f = new File(path);
			// The check passes only for an existing directory; a regular file at the path gives
			// false.
			ok = f.exists() && f.isDirectory();
		}

		return ok;
	}
}
