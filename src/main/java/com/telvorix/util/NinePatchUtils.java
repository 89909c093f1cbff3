/*
 * Decodes a drawable resource into a Bitmap and wraps it, together with the nine-patch chunk
 * embedded in the compiled image, in a NinePatch. loadNinePatchDrawable builds on this and returns
 * null whenever loadNinePatch does.
 */
package com.telvorix.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.drawable.NinePatchDrawable;

public class NinePatchUtils {

	@SuppressLint("NewApi")
	public static NinePatch loadNinePatch(Context context, int imageId) {
		NinePatch ninePatch = null;
		// A null context or a negative id skips decoding and returns null.
		if (context != null && imageId >= 0) {
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imageId);
			if (bitmap != null) {
				// Android returns a chunk only for images compiled as nine-patch; for other
				// bitmaps this value is null.
				byte[] chunk = bitmap.getNinePatchChunk();
				ninePatch = new NinePatch(bitmap, chunk);
			}
		}
		return ninePatch;
	}

	public static NinePatchDrawable loadNinePatchDrawable(Context context, int imageId) {
		NinePatchDrawable drawable = null;
		NinePatch ninePatch = loadNinePatch(context, imageId);
		if (ninePatch != null) {
			drawable = new NinePatchDrawable(context.getResources(), ninePatch);
		}
		return drawable;
	}
}
