/*
 * A hostname verifier that accepts every host name and session it is given.
 */
package com.valtalin.control.core.download;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

class AcceptAllVerifier implements HostnameVerifier {

	final FileDownloaderImpl manager;

	AcceptAllVerifier(final FileDownloaderImpl manager) {
		this.manager = manager;
	}

	@Override
	public boolean verify(String hostname, SSLSession session) {
		// The host name and session fields are never read.
		return true;
	}

}
