/*
 * Callbacks for a transfer's progress and speed and for a finished or failed file.
 */
package com.valtalin.surveillance.utils.progress;

import org.json.JSONObject;

public interface ProgressListener {

	void onProgress(double progress, double speed);

	void onFile(JSONObject fm);
	void onFileError(JSONObject fm, String error);
}
