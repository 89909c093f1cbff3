/*
 * Handles the reply to the news detail request. The body is wrapped in ApiResponse, and on success
 * its data is parsed with News.fromJson and passed to the callback. A non-success reply or a
 * parsing exception reaches callback.onFailure. A transport failure reaches callback.onFailure
 * with a different message.
 */
package com.telvorix.egovtong.model;

import android.util.Log;

import com.valtalin.control.core.device2.ApiResponse;
import com.telvorix.egovtong.callback.ResultCallback;

class NewsDetailResponseHandler extends ResponseHandler {
	public NewsDetailResponseHandler( ResultCallback listener) {
		super(listener);
	}

	@Override
    public void onSuccess(String content) {
	    super.onSuccess(content);
		Log.i("tag news", "content = " + content);

		ApiResponse response;
		try {
			response = new ApiResponse(content);
			// A response that is not successful is reported through onFailure.
			if (response != null) {
				if (response.isSuccess()) {
					// News.fromJson returns null for bad data, and that null is still delivered
					// through onSuccess.
					News newsDetail = News.fromJson(response.getData());
					callback.onSuccess(newsDetail);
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
		Log.i("tag","onFailure="+error);
		callback.onFailure(error, "访问服务器失败");
    }

}
