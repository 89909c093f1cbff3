/*
 * Fetches a plain http URL with HttpURLConnection. getContentLength sends a HEAD request, and
 * download issues a GET, collects a 200 body in memory chunk by chunk and returns it as one byte
 * array, reporting each chunk to the ProgressListener. The three public operations are
 * synchronized and share the connection field, and each one disconnects and clears it before
 * returning.
 */
package com.valtalin.control.core.download;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class HttpDownloadSource implements DownloadSource {

	private static final String TAG = HttpDownloadSource.class.getSimpleName();

	/**
	 * -1 means unknown, so a length the server does not report is requested again on each call.
	 */
	protected long contentLength = -1;

	protected URL url = null;

	protected HttpURLConnection connection;

	protected ByteArrayOutputStream buffer = null;

	public HttpDownloadSource(String url) throws MalformedURLException {
		this(new URL(url));
	}

	public HttpDownloadSource(URL url) {
		super();
		this.url = url;
		// Called from the constructor, so an override runs before any subclass field initializers.
		checkProtocol();
	}

	protected void checkProtocol() {
		if (!"http".equalsIgnoreCase(url.getProtocol())) {
			throw new IllegalArgumentException("only http protocol support. not " + url.getProtocol());
		}
	}

	@Override
	public synchronized byte[] download(final ProgressListener listener) throws IOException {
		if (buffer == null) {
			InputStream input = null;
			int length = 0;
			// Reads in 1024-byte chunks; a 2500-byte body typically arrives as reads of 1024, 1024
			// and 452, each passed to the listener.
			byte[] containter = new byte[1024];
			try {
				connection = openConnection();
				connection.setDoInput(true);
				connection.connect();
				int responseCode = connection.getResponseCode();
				// Any status other than 200 leaves buffer null, so the method returns null.
				if (responseCode == HttpURLConnection.HTTP_OK) {
					buffer = new ByteArrayOutputStream();
					input = connection.getInputStream();
					if (input != null) {
						while ((length = input.read(containter)) != -1) {
							buffer.write(containter, 0, length);
							if (listener != null) {
								// An exception from the listener, such as CancellationException,
								// escapes through the finally block, which still closes the stream
								// and disconnects.
								listener.onBytesRead(length > 0 ? length : 0L);
							}
						}
					} else {
						Log.e(TAG, "getInputStream return null. I have no idea for it.");
                        buffer.close();
						buffer = null;
					}
				} else {
					Log.e(TAG, url.toString() + " response code : " + connection.getResponseCode());
				}
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
					}
				}
				if (connection != null) {
					connection.disconnect();
					connection = null;
				}
			}
		}
		// The buffer is discarded after copying, so a later call downloads the body again.
		byte[] result = null;
		if (buffer != null) {
			result = buffer.toByteArray();
		}
		if (buffer != null) {
			buffer.reset();
			buffer.close();
			buffer = null;
		}
		return result;
	}

	protected HttpURLConnection openConnection() throws IOException {
		return (HttpURLConnection) url.openConnection();
	}

	@Override
	public synchronized long getContentLength() throws IOException {
		if (contentLength == -1) {
			try {
				connection = openConnection();
				// HEAD fetches only headers, so the length is learned without transferring the
				// body.
				connection.setRequestMethod("HEAD");
				connection.connect();
				contentLength = connection.getContentLength();
			} finally {
				if (connection != null) {
					connection.disconnect();
					connection = null;
				}
			}
		}
		return contentLength;
	}

	@Override
	public synchronized void close() {
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
		if (buffer != null) {
			try {
				buffer.close();
			} catch (IOException e) {
			}
			buffer = null;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof HttpDownloadSource) {
			HttpDownloadSource other = (HttpDownloadSource) o;
			if (other.url != null && other.url.equals(url)) {
				return true;
			}
		}
		return false;
	}

}
