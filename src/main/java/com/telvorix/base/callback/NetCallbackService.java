/*
 * Callback that receives the ResultInfo produced by a network request.
 */
package com.telvorix.base.callback;

public interface NetCallbackService {
	//网络请求的返回
	void onNetResult(ResultInfo resultInfo);
}
