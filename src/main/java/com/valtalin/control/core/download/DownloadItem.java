/*
 * Pairs a House with its owning task and the source to fetch it from, which is null when no usable
 * URL exists.
 */
package com.valtalin.control.core.download;

import com.valtalin.control.core.device2.House;

final class DownloadItem {

	DownloadSource source;

	House info;

	final DownloadTask task;

	public DownloadItem(DownloadTask task, House info, DownloadSource source) {
		super();
		this.task = task;
		this.info = info;
		this.source = source;
	}

}
