/*
 * Press and release notifications from a pressable view.
 */
package com.telvorix.base.widget;

public interface PressListener {

	/**
	 * 按下
	 */
	public void onPressed();
	
	/**
	 * 释放
	 */
	public void onReleased();
}
