/*
 * Starts a DownloadTask thread for each startDownload call and keeps each running task in a map
 * keyed by its random id. Task results are forwarded to the DownloadListener when one is set.
 * Downloads land under basePath/download/houseinfo, which is created at construction if missing.
 * Canceling removes the map entry and signals the task, and a finished or canceled task also
 * removes its own entry through release.
 */
package com.valtalin.control.core.download;

import android.util.Log;

import com.valtalin.control.core.device2.House;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FileDownloaderImpl implements FileDownloader {

	public static final String TAG = FileDownloaderImpl.class.getSimpleName();

	private static final String DOWNLOAD_DIR_SUFFIX = "/download/houseinfo";

	private DownloadListener listener;

	private String downloadDir;

	Map<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();

	public FileDownloaderImpl(String basePath, DownloadListener listener) {
		File file = new File(basePath + DOWNLOAD_DIR_SUFFIX);
		if (!file.exists()) {
			file.mkdirs();
		}
        this.downloadDir = file.getAbsolutePath();
		this.listener = listener;
	}

	void notifyFinished(String taskId, List<House> informations) {
		if (listener != null) {
			listener.onFinished(taskId, informations);
		}
	}

	final void notifyCanceled(String taskId) {
		if (listener != null) {
			listener.onCanceled(taskId);
		}
	}

	@Override
	public String startDownload(List<House> informations, TaskCallback callback) {
		DownloadTask task = new DownloadTask(this, informations, callback, downloadDir);
		// Registered before start, so the task's own removal in release cannot run before this
		// put.
		tasks.put(task.taskId, task);
		task.start();
		return task.taskId;
	}

	@Override
	public void cancelAll() {
		for (DownloadTask task : tasks.values()) {
			if (task != null) {
				task.cancel();
			}
		}
		tasks.clear();
	}

	@Override
	public void cancelDownload(String taskId) {
		Log.d(TAG, "canelDownload " + taskId);
		if (tasks.containsKey(taskId)) {
			DownloadTask task = tasks.remove(taskId);
			Log.d(TAG, "canelDownload " + taskId + " instance " + task);
			if (task != null) {
				Log.d(TAG, "cancel calling..");
				task.cancel();
			}
		}
	}

}
