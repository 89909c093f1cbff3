/*
 * Callback receiving the dialog and the chosen time in epoch milliseconds.
 */
package com.valtalin.hkvisionsurverillance.widget;

import android.app.Dialog;

/**
 * 时间选择器完成时时间的监听器
 * 
 */
public interface OnTimeSelectedListener {
	void onTimeSelected(Dialog dialog, Long time);
}
