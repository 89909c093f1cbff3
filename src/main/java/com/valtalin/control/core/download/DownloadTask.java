/*
 * Downloads each House's control configuration archive on its own thread, saves it under a
 * per-house folder and unzips it there. run builds one DownloadItem per House, sums the reported
 * sizes for progress, then fetches the items in order. The task is itself the ProgressListener, so
 * onBytesRead both reports progress to the TaskCallback and aborts a transfer by throwing
 * CancellationException once cancel has set the flag. A failed item goes to onFileFailed and the
 * loop continues, whereas cancellation ends the run with onCancel. Houses that succeed reach the
 * manager's listener at the end, and release closes every source and drops the task from the
 * manager's map when run ends normally or by cancellation.
 */
package com.valtalin.control.core.download;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.valtalin.control.core.device2.House;
import com.telvorix.util.IconPathResolver;
import com.telvorix.util.ZipUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CancellationException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

class DownloadTask extends Thread implements ProgressListener {

	final FileDownloaderImpl manager;

	List<DownloadItem> items = new ArrayList<DownloadItem>();

	protected String taskId;

	/**
	 * Written by cancel on the caller's thread and read by the download thread, hence volatile.
	 */
	private volatile boolean canceled;

	/**
	 * Running total of bytes read across all items of this task, fed by onBytesRead.
	 */
	private long downloadedBytes = 0l;

	private TaskCallback callback;

	private String saveDir;

	/**
	 * Sum of known content lengths, computed before any download starts; zero means no progress is
	 * reported.
	 */
	private long totalSize;

	private List<House> infos;

	public DownloadTask(FileDownloaderImpl manager, List<House> infos, TaskCallback callback, String saveDir) {
		super();
		this.manager = manager;
        this.infos = infos;
		this.callback = callback;
		this.saveDir = saveDir;
		this.taskId = UUID.randomUUID().toString();
		manager.notifyCanceled(taskId);
	}

	/**
	 * Empty input becomes null. Values without an http-style prefix, in lower or upper case, go
	 * through IconPathResolver.resolve; others are kept unchanged.
	 */
	private String normalizeUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("HTTP") && !url.startsWith("HTTPS")) {
				url = IconPathResolver.resolve(url);
			}
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * Writes data as the whole file, replacing a directory entry at the same path, and returns
	 * false instead of throwing on an IOException.
	 */
	private boolean writeFile(byte[] data, String path) {
		FileOutputStream fos = null;
		boolean result = false;
		try {
			File file = new File(path);
			if (!file.exists()) {
				file.createNewFile();
			} else if (file.isDirectory()) {
				file.delete();
				file.createNewFile();
			}
			fos = new FileOutputStream(file);
			fos.write(data);
			fos.flush();
			result = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			result = false;
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}

	/**
	 * True only when file's canonical path lies strictly below base, so symbolic links and ..
	 * segments are resolved before comparing. The appended separator keeps /a/bc from counting as
	 * inside /a/b, and keeps base from counting as inside itself.
	 */
	private boolean isInside(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(basePath);
	}

	private String fileNameOf(String url) {

		String result = null;
		if (!TextUtils.isEmpty(url)) {
			int idx = url.lastIndexOf("/");
			if (idx != -1) {
				result = url.substring(idx, url.length());
			}
		}
		return result;
	}

	@SuppressLint("TrulyRandom")
	private SSLSocketFactory createSslSocketFactory() {
		SSLContext tlsContext = null;
		try {
			tlsContext = SSLContext.getInstance("TLS");
			tlsContext.init(null, null, new SecureRandom());
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (KeyManagementException e1) {
			e1.printStackTrace();
		}
		return tlsContext != null ? tlsContext.getSocketFactory() : null;
	}

	/**
	 * Houses that already have a lower config local path get no item, so they are neither
	 * downloaded nor reported. Every other House gets an item whose source is null when its url is
	 * empty, malformed or lacks a lowercase http prefix, so run reports it through onFileFailed.
	 */
	private void buildItems() {
		String url = null;
		for (House info : infos) {
			if (!TextUtils.isEmpty(info.getLowerConfigLocalPath())) {
				continue;
			}
			url = normalizeUrl(info.getControlConfigUrl());
			if (TextUtils.isEmpty(url)) {
				items.add(new DownloadItem(this, info, null));
			} else {
				// https must be tested first because every https url also starts with http.
				if (url.startsWith("https")) {
					try {
						items.add(new DownloadItem(this, info, new HttpsDownloadSource(url, createSslSocketFactory(),
								HttpsURLConnection.getDefaultHostnameVerifier())));
					} catch (MalformedURLException e) {
						e.printStackTrace();
						items.add(new DownloadItem(this, info, null));
					}
				} else if (url.startsWith("http")) {
					try {
						items.add(new DownloadItem(this, info, new HttpDownloadSource(url)));
					} catch (MalformedURLException e) {
						e.printStackTrace();
						items.add(new DownloadItem(this, info, null));
					}
				} else {
					items.add(new DownloadItem(this, info, null));
				}
			}
		}
	}

	/**
	 * Runs on the download thread, so the removal from manager.tasks happens there rather than on
	 * the caller's thread.
	 */
	private void release() {
		for (DownloadItem af : items) {
			if (af.source != null) {
				af.source.close();
			}
		}
		items.clear();
		manager.tasks.remove(taskId);
	}

	/**
	 * Negative (unknown) lengths, null sources and failed length requests each count as zero, e.g.
	 * 1000, -1 and a failure sum to 1000.
	 */
	private long calculateTotalSize() {
		int countSize = 0;
		for (DownloadItem af : items) {
			try {
				long length = 0;
				if (af.source != null) {
					length = af.source.getContentLength();
				}
				Log.d(FileDownloaderImpl.TAG, "File Size : " + length + " , url " + af.info.getControlConfigUrl());
				countSize += length >= 0L ? length : 0L;
			} catch (IOException e) {
			}
		}
		return countSize;
	}

	/**
	 * The flag is checked in onBytesRead, before each item and after each item in run.
	 */
	public void cancel() {
		this.canceled = true;
		this.interrupt();
		Log.d(FileDownloaderImpl.TAG, " Downloader canceled");
	}

	@Override
	public void onBytesRead(long length) {
		downloadedBytes += length;
		if (callback != null) {
			// Cancellation is raised from here only when a callback is set; otherwise run notices
			// the flag between items.
			if (canceled) {
				throw new CancellationException("task canceled.");
			}
			// 总大小未知时不计算进度
			if (totalSize > 0) {
				// Fraction of the known total, rounded half-up to two places, e.g. 512 of 2048
				// bytes gives 0.25 and 1 of 3 gives 0.33.
				double result = downloadedBytes * 1.0F / (totalSize * 1.0F);
				callback.onProgress((float) new BigDecimal(result).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
			}
		}
	}

	@Override
	public void run() {
		// Thread.run does nothing here because the task was created without a Runnable.
		super.run();
		byte[] cache = null;
		List<House> completedItems = new ArrayList<House>();
		// Items and the total size are built on the download thread, so the HEAD requests do not
		// block startDownload.
		buildItems();
		totalSize = calculateTotalSize();
		for (DownloadItem af : items) {
			if (canceled) {
				if (callback != null) {
					callback.onCancel();
				}
				release();
				return;
			}
			if (af.source == null) {
				// 不能拿到url
				if (callback != null) {
					callback.onFileFailed(af.info);
				}
				continue;
			}
			try {
				// 下载过程中取消时, 进度回调会抛出 CancellationException.
				cache = af.source.download(this);
				if (cache != null) {
					// Per-house folder, e.g. saveDir/7/ for id 7; the url's file name is appended
					// to it to form the archive path.
					String dir = saveDir + "/" + af.info.getId() + "/";
					File dirF = new File(dir);
					String path = dir + fileNameOf(af.info.getControlConfigUrl());
					// Rejects an id or file name that would resolve outside saveDir or the house
					// folder, reporting the House as failed.
					if (!isInside(new File(saveDir), dirF) || !isInside(dirF, new File(path))) {
						if (callback != null) {
							callback.onFileFailed(af.info);
						}
						continue;
					}
					// A plain file occupying the folder name is replaced by a directory.
					if (!dirF.exists()) {
						dirF.mkdirs();
					} else {
						if (dirF.isFile()) {
							dirF.delete();
							dirF.mkdirs();
						}
					}
					if (writeFile(cache, path)) {
						// The local and unzip paths are set on the House only after the archive is
						// written; the unzip path joins the archive's folder with
						// ZipUtil.getBaseName of the archive path.
						af.info.setConfigLocalPath(path);
						File zipF = new File(path);
						ZipUtil.unzip(zipF, zipF.getParent());
						af.info.setConfigUnzipPath(new File(zipF.getParent(), ZipUtil.getBaseName(path)).getAbsolutePath());
						completedItems.add(af.info);
					} else if (callback != null) {
						callback.onFileFailed(af.info);
					}
				} else {
					if (callback != null) {
						callback.onFileFailed(af.info);
					}
				}
				// A cancellation that arrives after this item's last chunk still ends the run
				// before the next item.
				if (canceled) {
					throw new CancellationException("canceled..");
				}
			} catch (IOException e) {
				e.printStackTrace();
				if (callback != null) {
					callback.onFileFailed(af.info);
				}
			} catch (CancellationException ex) {
				if (callback != null) {
					callback.onCancel();
				}
				release();
				return;
			}
		}
		// Reached only when no cancellation was seen; the listener gets only Houses whose archive
		// was written.
		manager.notifyFinished(taskId, completedItems);
		if (callback != null) {
			callback.onComplete();
		}
		release();
	}

}
