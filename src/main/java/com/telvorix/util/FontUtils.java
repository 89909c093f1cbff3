/*
 * Loads one Typeface from assets and caches it; after the first call the font argument has no
 * effect.
 */
package com.telvorix.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtils {

	private static Typeface typeface = null;

	public static Typeface loadTypeface(Context context, String font){
		if(typeface == null){
			typeface = Typeface.createFromAsset(context.getAssets(), font);
		}
		return typeface;
	}
}
