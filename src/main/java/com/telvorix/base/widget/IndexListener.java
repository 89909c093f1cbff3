package com.telvorix.base.widget;

/**
 * Also called when the already selected tab is clicked again.
 */
public interface IndexListener {

	/**
	 * 选项卡变化时发送消息
	 * @param selectedIndex 当前选项卡位置
	 */
	public void onIndexSelected(int selectedIndex);
	
}
