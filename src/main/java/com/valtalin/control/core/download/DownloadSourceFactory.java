/*
 * Picks a DownloadSource implementation from a URL's scheme, compared case-insensitively. The
 * plain overloads return an HttpDownloadSource only for http. The overloads taking an SSL socket
 * factory and a hostname verifier return an HttpsDownloadSource only for https. Every other scheme
 * yields null, and the String overloads throw MalformedURLException on unparsable input.
 */
package com.valtalin.control.core.download;

import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public final class DownloadSourceFactory {

	public static final DownloadSource create(String url) throws MalformedURLException {
		return create(new URL(url));
	}

	public static final DownloadSource create(String url, SSLSocketFactory factory, HostnameVerifier verifier)
			throws MalformedURLException {
		return create(new URL(url), factory, verifier);
	}

	public static final DownloadSource create(URL url) {
		String protocol = url.getProtocol();
		if ("http".equalsIgnoreCase(protocol)) {
			return new HttpDownloadSource(url);
		}
		return null;
	}

	/**
	 * Returns null unless the protocol is https. The factory and verifier apply only to the
	 * source's own connections.
	 */
	public static final DownloadSource create(URL url, SSLSocketFactory factory, HostnameVerifier verifier) {
		String protocol = url.getProtocol();
		if ("https".equalsIgnoreCase(protocol)) {
			return new HttpsDownloadSource(url, factory, verifier);
		}
		return null;
	}

}
