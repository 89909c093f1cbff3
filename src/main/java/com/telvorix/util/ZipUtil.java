/*
 * Extracts a zip archive into a folder and offers path helpers. unzip walks the entries once and
 * writes each file entry to the file that buildEntryFile returns. buildEntryFile creates the
 * parent folders and re-reads name segments as GB2312. isInside rejects any entry whose canonical
 * path leaves the target folder.
 */
package com.telvorix.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {
	
	
	public static int unzip(File file, String path) throws IOException {

		ZipFile zipFile = new ZipFile(file);
		Enumeration<?> enumeration = zipFile.entries();
		
		ZipEntry zipEntry = null;
		byte[] buf = new byte[1024];

		Log.i("tagfile"," file size "+ zipFile.size());
		// The archive name before its first dot: "maps.v2.zip" gives "maps".
		String filename=file.getName().split("\\.")[0];
		Log.i("tag",zipFile.getEntry(filename)+" filename");
		
		// without an entry named after the archive, extract into a folder of that name
		if(zipFile.getEntry(filename)==null)
		{
			path=path+"/"+filename;
		}
		while (enumeration.hasMoreElements()) {
			zipEntry = (ZipEntry) enumeration.nextElement();
			if (zipEntry.isDirectory()) {
				// directories are created by buildEntryFile when their files are written
				Log.d("upZipFile", "ze.getName() = "+zipEntry.getName());
				String str = path + "/" + zipEntry.getName();
				Log.d("upZipFile", "str = "+new String(str.getBytes("8859_1"), "utf-8"));

			} else {
				try {
					Log.d("upZipFile", "ze.getName() = "+zipEntry.getName());
					File entryFile = buildEntryFile(path, zipEntry.getName());
					// An entry such as "../x" resolves outside path and throws; the catch below
					// logs it, and extraction goes on with the next entry.
					if (!isInside(new File(path), entryFile)) {
						throw new IOException("Entry outside target folder: " + zipEntry.getName());
					}
					OutputStream os = new BufferedOutputStream(
							new FileOutputStream(entryFile));
					InputStream is = null;
					try {
						is = new BufferedInputStream(
								zipFile.getInputStream(zipEntry));
						int readLen = 0;
						// Copies in 1024-byte chunks through the shared buf. The nested finally
						// closes the input first and still closes the output if that close fails.
						while ((readLen = is.read(buf, 0, 1024)) != -1) {
							os.write(buf, 0, readLen);
						}
					} finally {
						try {
							if (is != null) is.close();
						} finally {
							os.close();
						}
					}
				} catch(Exception e){
					// A failed entry is only logged, and the remaining entries are still
					// extracted.
					e.printStackTrace();
				}
			}

		}
		
		zipFile.close();
		
		return 0;
	}

	private static boolean isInside(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		// The trailing separator stops a sibling such as "/data/out2" from matching the base
		// "/data/out".
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * Splits the entry name on "/", creates the parent folders and returns the file inside them.
	 * Each segment that fits ISO-8859-1 is re-read as GB2312 from those bytes. "a/b/c.txt" gives
	 * path/a/b/c.txt, with path/a/b created.
	 */
	public static File buildEntryFile(String path, String zipEntryName){
		String[] strs = zipEntryName.split("/");
		File ret = new File(path);
		if(strs.length >= 1){
			
			String substr = null;
			for(int i = 0; i < strs.length-1; ++i){
				substr = strs[i];
				try {
					// canEncode passes only when every character is in 0..255, so
					// getBytes("8859_1") returns those values byte for byte before they are
					// decoded as GB2312.
					if (Charset.forName("ISO-8859-1").newEncoder().canEncode(substr))
						substr = new String(substr.getBytes("8859_1"), "GB2312");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				ret = new File(ret, substr);
			}
			Log.d("upZipFile", "1ret = "+ret);
			// For a single-segment name such as "c.txt", the loop adds nothing and ret stays path
			// itself.
			if(!ret.exists())
				ret.mkdirs();
			
			substr = strs[strs.length-1];
			try {
				if (Charset.forName("ISO-8859-1").newEncoder().canEncode(substr))
					substr = new String(substr.getBytes("8859_1"), "GB2312");
				Log.d("upZipFile", "substr = "+substr);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			ret = new File(ret, substr );
			Log.d("upZipFile", "2ret = "+ret);
		
		}
		
		return ret;
	}
	public static String getFileName(String path) {
		// "a/b/c.txt" gives "c.txt".
		String[] temp = path.split("/");
		
		if(temp == null || temp.length == 0)
			return null;
		
		return temp[temp.length - 1];
	}
	
	public static String getBaseName(String path) {
		String fileName = getFileName(path);
	    // Takes the text before the first dot: "dir/x.tar.gz" gives "x".
	    String[] temp = fileName.split("\\.");	
	    if(temp == null || temp.length == 0)
			return null;
	    return temp[0];
	}

		
}
