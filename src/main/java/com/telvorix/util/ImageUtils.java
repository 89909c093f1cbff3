/*
 * Image helpers. Three of them fit a size within a 450×900 bound: decoding a file downsampled,
 * computing a bounded size from a "W*H" string, and writing a bitmap as a PNG after scaling it
 * down. Another resolves a content, document or file Uri to a filesystem path by querying the
 * media data column. All the scaling code uses the same rule: divide both sides by the larger of
 * width/450 and height/900.
 */
package com.telvorix.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
	
	/**
	 * The size bound shared by decodeScaled, parseSize and saveScaledBitmap.
	 */
	private static final float MAX_WIDTH = 450;
	private static final float MAX_HEIGHT = 900;
	
	public static Bitmap decodeScaled(String file) throws IOException {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first decode pass reads only the dimensions and allocates no pixels.
		opts.inJustDecodeBounds = true;
		opts.inDither = true;
		opts.inPreferredConfig = Bitmap.Config.ARGB_4444;

		BitmapFactory.decodeFile(file, opts);
		// A width or height of -1 means the file header could not be decoded.
		if (opts.outWidth == -1 || opts.outHeight == -1)
			return null;

		float opWidth = opts.outWidth;
		float opHeight = opts.outHeight;
		float heightRatio = (float) opHeight / MAX_HEIGHT;
		float widthRatio = (float) opWidth / MAX_WIDTH;

		float actualRatio = 0;
		if (heightRatio > widthRatio)
			actualRatio = heightRatio;
		else
			actualRatio = widthRatio;

		// Rounds to the nearest whole number. For example, 1200×1800 gives ratios 2.67 and 2.0, so
		// 2.67 + 0.5 truncates to 3. A 200×200 image gives 0.94, which becomes 0, and
		// BitmapFactory treats any value below 1 as 1.
		opts.inSampleSize = (int) (actualRatio + 0.5);
		opts.inJustDecodeBounds = false;
		opts.inDither = true;
		// The second pass decodes real pixels in RGB_565, which drops alpha.
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bm = BitmapFactory.decodeFile(file, opts);
		return bm;
	}	
	
	/**
	 * 从uri资源中获取图片的绝对路径
	 */
	public static String getFilePath(Context context, Uri uri) {
		return resolvePath(context, uri);
	}

    /**
     * Returns the DATA column of the first row, or null when there is no cursor or no rows. The
     * finally block closes the cursor even on an early return.
     */
    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = MediaStore.Images.ImageColumns.DATA;
        String[] projection = { column };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection,
                selectionArgs, null);
            if (cursor == null) {
                return null;
            }
            if (!cursor.moveToFirst()) {
                return null;
            }
            int index = cursor.getColumnIndexOrThrow(column);
            return cursor.getString(index);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /***
     * 
     * @param size 格式 200*200
     ***/
    public static int[] parseSize(Context context, String size) {
    	// Splits at the first '*'. For example, "200*200" splits at index 3 into [200, 200].
    	// Without a '*', the width part is empty and Integer.valueOf throws NumberFormatException.
    	int [] xy = new int[2];
    	int x_pos = 0;
    	for(int i = 0; i < size.length(); i++) {
    		if(size.charAt(i) == '*') {
    			x_pos = i; break;
    		}
    	}
    	xy[1] = Integer.valueOf(size.substring(x_pos+1, size.length()));
    	xy[0] = Integer.valueOf(size.substring(0, x_pos));
    	// Here heightRatio holds width/450 and widthRatio holds height/900. For example, "900*900"
    	// gives 2.0 and 1.0, so both sides are divided by 2, giving [450, 450].
    	if(xy[0] > MAX_WIDTH || xy[1] > MAX_HEIGHT) {
    		float heightRatio = (float) xy[0] / MAX_WIDTH;
			float widthRatio = (float) xy[1] / MAX_HEIGHT;
			float actualRatio = 0;
			if (heightRatio > widthRatio)
				actualRatio = heightRatio;
			else
				actualRatio = widthRatio;
			
			xy[0] = (int) (xy[0] / actualRatio);
			xy[1] = (int) (xy[1] / actualRatio);
    	}
    	return xy;
    }
    
    /**
     * @return 返回保存后的大小 例如200*200
     */
    public static int[] saveScaledBitmap(Bitmap bm, String dst) {
    	// A null bitmap returns null and writes nothing.
    	if(bm == null) {
    		return null;
    	}
    	int b_w = bm.getWidth();
    	int b_h = bm.getHeight();
    	// For example, 900×600 gives ratios 2.0 and 0.67, so the scale is 0.5 and the stored size
    	// is 450×300.
    	if(b_w > MAX_WIDTH || b_h > MAX_HEIGHT) {
    		// 实际宽高大于限制宽高，需要计算缩放比例。
			float heightRatio = (float) b_w / MAX_WIDTH;
			float widthRatio = (float) b_h / MAX_HEIGHT;

			float actualRatio = 0;
			if (heightRatio > widthRatio)
				actualRatio = heightRatio;
			else
				actualRatio = widthRatio;
			
			b_w = (int) (b_w / actualRatio);
			b_h = (int) (b_h / actualRatio);
			
			Matrix matrix = new Matrix();  
			float scale = 1/actualRatio;
			matrix.setScale(scale, scale);
			bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(),  matrix, false);
    	}
    	else {
    		bm = Bitmap.createBitmap(bm, 0, 0, b_w, b_h);
    	}
    	
    	try {
    		File f = new File(dst);
    		
    		// Either branch leaves a file at dst; FileOutputStream then truncates it and writes
    		// the new content.
    		if(f.exists()) {
    			f.createNewFile();
    		}
    		else {
    			f.delete();
    			f.createNewFile();
    		}
    		FileOutputStream out = new FileOutputStream(f);
    		// PNG is lossless, so the quality argument has no effect.
    		bm.compress(Bitmap.CompressFormat.PNG, 0, out);
    		out.close();
    		 // The returned array is the stored width and height, in the form shown in the method
    		 // comment.
    		 return new int[] {b_w, b_h};
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	// Reached only after a file error, which has already been printed.
    	return null;
    }
    
    /**
     * Document Uris, on API 19 and later, are dispatched by authority; otherwise content Uris are
     * queried, file Uris return their path, and anything else returns null.
     */
    public static String resolvePath(Context context, Uri uri) {
        if (context == null || uri == null)
            return null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if (isExternalStorageDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                // A document id such as "primary:DCIM/a.jpg" splits into volume and relative path;
                // only the primary volume is mapped, and other volumes fall through to null.
                String[] split = docId.split(":");
                String type = split[0];

                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                // TODO handle non-primary volumes
            }
            // DownloadsProvider
            else if (isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                Uri contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                return queryDataColumn(context, contentUri, null, null);
            }
            // MediaProvider
            else if (isMediaDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String type = split[0];

                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                else if ("video".equals(type)) {
                    contentUri = android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
                else if ("audio".equals(type)) {
                    contentUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                // The part after the colon in the document id selects the row by _id in the chosen
                // media table.
                String selection = "_id=?";
                String[] selectionArgs = new String[] {
                    split[1]
                };

                return queryDataColumn(context, contentUri, selection, selectionArgs);
            }
        }
        else if ("content".equalsIgnoreCase(uri.getScheme())) {

            // For these Uris the last path segment is returned directly, with no query.
            if (isGooglePhotosUri(uri))
                return uri.getLastPathSegment();

            return queryDataColumn(context, uri, null, null);
        }
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

}
