package com.valtalin.control.core.download;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

class AcceptAllVerifier implements HostnameVerifier {

	final DownloadManager2 manager;

	AcceptAllVerifier(final DownloadManager2 manager) {
		this.manager = manager;
	}

	@Override
	public boolean verify(String hostname, SSLSession session) {
		return true;
	}

}
