/*
 * Receives the byte count of each chunk a download source reads.
 */
package com.valtalin.control.core.download;

public interface ProgressListener {

	/**
	 * 进度变化的时候的.
	 */
	public void onBytesRead(long length);

}
