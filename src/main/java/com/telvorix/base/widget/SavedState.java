/*
 * Value holder for an image view's zoom scale, x and y translation and scale type, keeping a
 * reference to the TouchImageView it belongs to.
 */
package com.telvorix.base.widget;

import android.widget.ImageView;

/**
 * 属性对象
 *
 */
class SavedState {

	final TouchImageView imageView;
	
	public float scale;
    public float translateX;
    public float translateY;
    public ImageView.ScaleType scaleType;

    public SavedState(TouchImageView imageView, float scale, float translateX, float translateY, ImageView.ScaleType scaleType) {
        this.imageView = imageView;
    	this.scale = scale;
        this.translateX = translateX;
        this.translateY = translateY;
        this.scaleType = scaleType;
    }
}
