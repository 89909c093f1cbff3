/*
 * An X509 trust manager whose checks return without examining the certificate chain, so no client
 * or server chain is rejected.
 */
package com.valtalin.control.core.download;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {

	final FileDownloaderImpl manager;

	TrustAllManager(final FileDownloaderImpl manager) {
		this.manager = manager;
	}

	/**
	 * Any chain and auth type, including null, passes because the body throws nothing.
	 */
	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) {
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}

}
