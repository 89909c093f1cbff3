/*
 * Trims margin pixels from the left and top edges only. For example, a 100x80 bitmap with margin
 * 10 yields the 90x70 region starting at (10,10).
 */
package com.valtalin.security.helper;

import android.graphics.Bitmap;

public class BitmapUtils {

	/**
	 * 图片裁剪
	 */
	public static Bitmap crop(Bitmap src, int margin) {
		if (src != null) {
			return Bitmap.createBitmap(src, margin, margin, src.getWidth() - margin, src.getHeight() - margin);
		}
		return src;
	}
}
