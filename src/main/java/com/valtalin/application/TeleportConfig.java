package com.valtalin.application;

import com.bratelio.teleport.client.ClientImpl;

/**
 * Settings of the teleport link that BaseLineTeleportClient fills in: the relay's host and the
 * folder that received files go to. The fields are static, so the client built last sets them for
 * the whole process.
 * <p>
 * The system property "standin.host" ("host" or "host:port"), when set, points the relay at that
 * machine (a stand-in server) instead of serverHost; unset, the code's own address stays. It is
 * read here and nowhere else in the teleport link.
 */
public class TeleportConfig {

	public static final String STANDIN_HOST = "standin.host";

	public static String cacheDir;

	public static String serverHost;

	/**
	 * Gives the client these settings: the relay host (and the stand-in's port, if one is given)
	 * as its default host, and cacheDir as the folder for received files. Unset values leave the
	 * client's own.
	 */
	public static void applyTo(ClientImpl impl) {
		String host = serverHost;
		String standin = System.getProperty(STANDIN_HOST);
		if (standin != null && standin.length() > 0) {
			int colon = standin.lastIndexOf(':');
			if (colon > 0 && colon == standin.indexOf(':')) {
				host = standin.substring(0, colon);
				impl.defaultConnPort = Integer.parseInt(standin.substring(colon + 1));
			} else {
				host = standin;
			}
		}
		if (host != null) {
			impl.defaultConnIP = host;
		}
		if (cacheDir != null) {
			impl.temppath = cacheDir;
		}
	}
}
