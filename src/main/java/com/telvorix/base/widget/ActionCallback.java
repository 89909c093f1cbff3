/*
 * No-argument notification fired after each pan, zoom or fling step of the image.
 */
package com.telvorix.base.widget;

public interface ActionCallback {
	
	/**
	 * 图片状态改变时的通知
	 */
	public void onAction();
}
