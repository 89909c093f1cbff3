/*
 * Turns the reply to the list request into a List of News for the callback. The body is wrapped in
 * ApiResponse, and on success its data is parsed with News.listFromJson. A parsing exception
 * reaches callback.onFailure with the same message as a non-success reply.
 */
package com.telvorix.egovtong.model;

import android.util.Log;

import com.valtalin.control.core.device2.ApiResponse;
import com.telvorix.egovtong.callback.ResultCallback;

import java.util.List;

class NewsListResponseHandler extends ResponseHandler {
	public NewsListResponseHandler(ResultCallback listener) {
		super(listener);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		Log.i("news", content);
		try {
			ApiResponse response = new ApiResponse(content);
			if (response != null) {
				// A response that is not successful is reported through onFailure.
				if (response.isSuccess()) {
					// listFromJson returns null when the data is not a JSON array, and the list
					// callbacks treat that null as no more news.
					List<News> newsList = News.listFromJson(response.getData());
					callback.onSuccess(newsList);
				} else {
					callback.onFailure(new Exception(content), "为获取正确结果");
				}
			}
		} catch (Exception e) {
			callback.onFailure(e, "为获取正确结果");
		}
	}

	@Override
	public void onFailure(Throwable error) {
		super.onFailure(error);
		Log.i("tag", "onFailure=" + error);
		callback.onFailure(error, "访问服务器失败");
	}

}
