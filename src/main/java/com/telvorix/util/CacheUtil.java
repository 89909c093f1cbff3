/*
 * Measures and clears the app's internal and external cache directories. getCacheSize and
 * clearCache take both directories from the BaseApplication instance and walk them recursively
 * through getFileSize and deleteFile. formatSize turns a byte count into short text using one
 * shared DecimalFormat.
 */
package com.telvorix.util;

import com.telvorix.base.activity.BaseApplication;

import java.io.File;
import java.text.DecimalFormat;

public class CacheUtil {

	public static long getCacheSize() {
		File cacheDir = BaseApplication.getInstance().getCacheDir();
        // getExternalCacheDir may return null when external storage is unavailable; getFileSize
        // and deleteFile treat null as nothing to do.
        File extCacheDir = BaseApplication.getInstance().getExternalCacheDir();
        
        long cacheSize = getFileSize(cacheDir);      
        cacheSize += getFileSize(extCacheDir);
        
        return cacheSize;
    }
	
	public static long getFileSize(File f) {
        long size = 0;
        
        if(f != null) {
        	if(f.isDirectory()) {
        		// listFiles returns null when a directory cannot be read, so such a directory
        		// counts as zero bytes.
        		File[] flist = f.listFiles();
        		if(flist != null) {
	                for (int i = 0; i < flist.length; i++) {
	                    size += getFileSize(flist[i]);
	                }
        		}
            } else{
                size = size + f.length();
            }
        }
        
        return size;
    }
	
	public static String formatSize(long size) {
        String resultBuffer;
        
		// Zero and negative sizes give "0" with no unit.
		if(size <= 0) {
        	resultBuffer = "0";
        } else {
        	DecimalFormat df = getDecimalFormat();
	        
	        // Units step at powers of 1024, and "#.00" keeps two decimals: 512 gives "512.00B",
	        // and 1536 gives 1536/1024 = 1.5, shown as "1.50K".
	        if(size < 1024) {
	            resultBuffer = df.format((double) size) + "B";
	            
	        } else if(size < 1048576) {
	            resultBuffer = df.format((double) size / 1024) + "K";
	            
	        } else if(size < 1073741824) {
	            resultBuffer = df.format((double) size / 1048576) + "M";
	            
	        } else {
	            resultBuffer = df.format((double) size / 1073741824) + "G";
	        }
        }
        
        return resultBuffer;
    }
	
	public static void clearCache() {
		File cacheDir = BaseApplication.getInstance().getCacheDir();
        File extCacheDir = BaseApplication.getInstance().getExternalCacheDir();
        
		deleteFile(cacheDir);
		deleteFile(extCacheDir);
	}
	
	 // deletes files only; directories are kept
	 public static void deleteFile(File f) {
	    if(f != null) {
	    	if(f.isFile()) {
	    		f.delete();
	    	} else {
	    		File[] files = f.listFiles();
	    		if(files != null) {
		    		for(int i = 0; i < files.length; i++) {
		    			deleteFile(files[i]);
		    		}
	    		}
	    	}
	    }
	 }

    private static DecimalFormat decimalFormat;
    
    private static DecimalFormat getDecimalFormat() {
    	if(decimalFormat == null) {
    		decimalFormat = new DecimalFormat("#.00");
    	}
    	
    	return decimalFormat;
    }
}
