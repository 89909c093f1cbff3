/*
 * Receives the outcome of a discovery: failure, a result list, or cancellation.
 */
package com.valtalin.control.core.device2;

import java.util.List;

public interface ResultCallback {

	/**
	 * 发现操作失败的时候调用
	 */
	void onFailure();

	/**
	 * 发现成功的时候会调用
	 */
	void onSuccess(List resultList);

	void onCancel();
}
