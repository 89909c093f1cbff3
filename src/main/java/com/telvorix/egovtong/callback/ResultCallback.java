/*
 * Callback pair that receives either a result entity or a failure with its message.
 */
package com.telvorix.egovtong.callback;

public interface ResultCallback {
	/**
	 * 成功
	 */
	public void onSuccess(Object entity);

	/**
	 * 失败
	 */
	public void onFailure(Throwable e, String errorMsg);
}
