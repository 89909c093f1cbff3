/*
 * Bitmap with the title and description MediaUtils stores as an image.
 */
package com.valtalin.surveillance.view.a;

import android.graphics.Bitmap;

public class ImageInfo {
	public Bitmap bitmap;
	public String title;
	public String description;
}
