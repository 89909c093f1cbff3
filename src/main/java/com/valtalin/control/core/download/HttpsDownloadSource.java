/*
 * Opens each connection as an HttpsURLConnection that uses the socket factory and hostname
 * verifier supplied at construction. The download and content length logic is inherited unchanged.
 * The superclass constructor calls the overridden protocol check, so only https URLs get past
 * construction.
 */
package com.valtalin.control.core.download;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Same download flow as the http source, over HttpsURLConnection.
 */
class HttpsDownloadSource extends HttpDownloadSource {

	private final SSLSocketFactory factory;
	private final HostnameVerifier verifier;

	public HttpsDownloadSource(String url, SSLSocketFactory factory, HostnameVerifier verifier) throws MalformedURLException {
		this(new URL(url), factory, verifier);
	}

	public HttpsDownloadSource(URL url, SSLSocketFactory factory, HostnameVerifier verifier) {
		super(url);
		// These are applied to each connection this source opens, not to the
		// process-wide defaults.
		this.verifier = verifier;
		this.factory = factory;
	}

	@Override
	protected void checkProtocol() {
		// This runs from the superclass constructor before factory and verifier are assigned, so
		// it may read only url. An http URL throws here.
		if (!"https".equalsIgnoreCase(url.getProtocol())) {
			throw new IllegalArgumentException("only http protocol support. not " + url.getProtocol());
		}
	}

	@Override
	protected HttpURLConnection openConnection() throws IOException {
		// The cast holds because checkProtocol has already limited url to https.
		HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
		connection.setSSLSocketFactory(factory);
		connection.setHostnameVerifier(verifier);
		return connection;
	}

}
