package com.telvorix.base.widget;

/**
 * SwitchHandler calls this on its looper after message 1.
 */
public interface SwitchChangeListener {
	
	/**
	 * 开关状态监听器
	 * @param checked 当前开关状态
	 */
	public void onSwitchChanged(boolean checked);
	
}
