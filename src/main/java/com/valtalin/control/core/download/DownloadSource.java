package com.valtalin.control.core.download;

import java.io.IOException;

/**
 * Sources are closed by the owning task's release().
 */
public interface DownloadSource {

	/**
	 * listener 在处理每块缓冲数据时触发, 以便下载较大文件时也能及时取消.
	 */
	public byte[] download(final ProgressListener listener) throws IOException;

	/**
	 * get length
	 */
	public long getContentLength() throws IOException;

	// close resource.
	public void close();

}
