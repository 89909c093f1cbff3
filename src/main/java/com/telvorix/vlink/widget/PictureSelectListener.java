package com.telvorix.vlink.widget;

import android.widget.PopupWindow;

/**
 * The window is passed so the implementer can dismiss it; the popup stays open after these
 * choices.
 */
public interface PictureSelectListener {

	/**
	 * 当用户选择拍照时被调用。
	 * @param window
	 */
	void onTakePhoto(PopupWindow window);

	/**
	 * 当用户选择从图库中获取图片时被调用。
	 * @param window
	 */
	void onPickPhoto(PopupWindow window);
}
