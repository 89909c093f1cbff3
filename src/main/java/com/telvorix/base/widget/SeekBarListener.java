package com.telvorix.base.widget;

public interface SeekBarListener {

	/**
	 * 进度改变消息
	 * @param view 触发事件的视图
	 * @param progressPercentage 当前进度的百分比
	 */
	public void onProgressChanged(HorizontalStripSeekBar view, float progressPercentage);
	
	/**
	 * 停止拖动后的消息
	 * @param view 触发事件的视图
	 * @param progressPercentage 当前进度的百分比
	 */
	public void onProgressFinished(HorizontalStripSeekBar view, float progressPercentage);
}
