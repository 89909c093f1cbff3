/*
 * Callback that NavigationView invokes with a room button's position in the online room list when
 * that button is clicked.
 */
package com.telvorix.main.view;

public interface ModuleItemClickListener {

	/**
	 * 点击的某个模块时触发的事件
	 */
	void onItemClick(int position);
}
