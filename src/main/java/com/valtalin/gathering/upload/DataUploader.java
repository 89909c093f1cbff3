/*
 * Sends the current user's gathered data to the collection endpoint. upload asks the service for
 * that user's gatherer and collects a JSON array from it. When nothing was collected, it restarts
 * the gatherer and hands it straight back. Otherwise it posts the session token and the data, and
 * UploadCallback later restarts or stops the gatherer according to the response and hands it back
 * to the service.
 */
package com.valtalin.gathering.upload;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.valtalin.datagathering.ArrayDataGatherer;
import com.valtalin.datagathering.DataGatheringService;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.toolkit.ServiceManagerHolder;
import com.telvorix.user.service.UserService;
import com.telvorix.util.HttpRequestHelper;

import org.json.JSONArray;

public class DataUploader {
	static final String TAG = DataUploader.class.getSimpleName();

	DataGatheringService service = null;
	ArrayDataGatherer gatherer = null;

	private UserService userService;

	private AsyncHttpClient client;

	public DataUploader(DataGatheringService service) {
		this.service = service;

		// upload reads the user through this service for both the id and the session token, so a
		// user must be set before upload runs.
		userService = (UserService) ServiceManagerHolder.getInstance()
				.getServiceManager().getService(ServiceManager.userService);

		client = HttpRequestHelper.getClient();
	}

	public void upload() {
		// A request gets its own holder below, so UploadCallback commits or rolls back this same
		// gatherer even when another upload starts before the response arrives.
		gatherer = service.getGatherer("" + userService.getUser().getUserId());
		JSONArray source = gatherer.collect();
		if (source == null || source.length() == 0) {
			Log.d(TAG, "Empty Collected Data. ");
			gatherer.start();
			service.addGatherer(gatherer);
			return;
		}

		RequestParams params = new RequestParams();
		params.put("session_token", userService.getUser().getSessionToken());
		params.put("data", source.toString());
		DataUploader pending = new DataUploader(service);
		pending.gatherer = gatherer;
		client.post(
				"https://data.example/api/datacollection/add_datacollections_log",
				params, new UploadCallback(pending));
	}
}
