package com.telvorix.smartcontrols.dialogs;

import android.view.View;

/**
 * 定义 弹出窗口 操作按钮的事件
 */
public interface OperationListener {
	/**
	 * Each callback receives the clicked button, and the popup is already dismissed when it runs.
	 */
	public void onTop(View v);//置顶
	public void onUp(View v);//上移
	public void onNext(View v);//下移
	public void onBottom(View v);//置底
	public void onDelete(View v);//删除
	public void onExecute(View v);//立即执行
	public void onCancel(View v);//取消
}
