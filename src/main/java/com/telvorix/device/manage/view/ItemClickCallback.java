package com.telvorix.device.manage.view;

import android.view.View;

public interface ItemClickCallback {

	/**
	 * 选项点击事件
	 * @param view 对应的view
	 * @param index 索引
	 */
	public void onItemClick(View view, int index);

	/**
	 * Called when the area around the rows, not a row, is tapped.
	 */
	public void onActionClick();

}
