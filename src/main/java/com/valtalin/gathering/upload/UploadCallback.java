/*
 * Handles the response to one upload. A success body whose Rescode is 10000 restarts the gatherer
 * and any other code stops it. An unparsable body or a failed request also stops it, and in every
 * case the gatherer is handed back to the service.
 */
package com.valtalin.gathering.upload;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class UploadCallback extends AsyncHttpResponseHandler {
	final DataUploader uploader;

	UploadCallback(DataUploader uploader) {
		this.uploader = uploader;
	}

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);

        Log.d(DataUploader.TAG, "Response onSuccess. " + content);
        try {
            JSONObject object = new JSONObject(content);

            int reason = object.getInt("Rescode");
            if (reason == 10000) {
                uploader.gatherer.start();
            }
            else {
                uploader.gatherer.stop();
            }
            uploader.service.addGatherer(uploader.gatherer);
        }
        catch (JSONException e) {
            e.printStackTrace();
            // A JSON error is routed to onFailure, so the gatherer is stopped and returned rather
            // than left out of the service.
            onFailure(e, content);
        }
    }

	@Override
	public void onFailure(Throwable e, String content) {
        super.onFailure(e, content);

		Log.d(DataUploader.TAG, "Response onFailure. " + content, e);
		uploader.gatherer.stop();
		uploader.service.addGatherer(uploader.gatherer);
	}
}
