package com.telvorix.base.widget;

public interface TextListener {

	/**
	 * 输入内容改变监听器
	 * @param text 当前内容
	 */
	public void onTextChanged(String text);
	
}
