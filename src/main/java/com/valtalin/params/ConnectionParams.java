package com.valtalin.params;

import android.content.Context;

import com.bratelio.teleport.SecretKey;

import org.json.JSONObject;

/**
 * The constructor is package-private, so outside this package instances come from
 * ConnectionParamsBuilder.
 */
public final class ConnectionParams {

	private Context context;

	/**
	 * The destination information.
	 */
	private JSONObject to;

	/**
	 * The password of the remote host.
	 */
	private String remotePassword;

	/**
	 * The password of the local host.
	 */
	private String localPassword;

	private boolean lanOnly;

	private SecretKey secretKey;

	ConnectionParams(Context context) {
		this.context = context;
	}

	public SecretKey getSecretKey() {
		return secretKey;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * The class is final and this setter is protected, so outside this package the key is set
	 * through ConnectionParamsBuilder.withSecretKey.
	 */
	protected void setSecretKey(SecretKey secretKey) {
		this.secretKey = secretKey;
	}

	/**
	 * @param to
	 *            the to to set
	 */
	public void setTo(JSONObject to) {
		this.to = to;
	}

	/**
	 * @param remotePassword
	 *            the remotePassword to set
	 */
	public void setRemotePassword(String remotePassword) {
		this.remotePassword = remotePassword;
	}

	/**
	 * @param localPassword
	 *            the localPassword to set
	 */
	public void setLocalPassword(String localPassword) {
		this.localPassword = localPassword;
	}

	/**
	 * @param lanOnly
	 *            the lanOnly to set
	 */
	public void setLanOnly(boolean lanOnly) {
		this.lanOnly = lanOnly;
	}

	/**
	 * @return the context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * @return the to
	 */
	public JSONObject getTo() {
		return to;
	}

	/**
	 * @return the remotePassword
	 */
	public String getRemotePassword() {
		return remotePassword;
	}

	/**
	 * @return the localPassword
	 */
	public String getLocalPassword() {
		return localPassword;
	}

	/**
	 * @return the lanOnly
	 */
	public boolean isLanOnly() {
		return lanOnly;
	}

	/**
	 * True only when the other side's to is non-null and has the same JSON text ignoring case,
	 * lanOnly matches, and both passwords match ignoring case. A null password here never matches.
	 * Context and secretKey are not compared.
	 */
	@Override
	public boolean equals(Object o) {
		boolean ret = false;

		if (o instanceof ConnectionParams) {
			ConnectionParams param = (ConnectionParams) o;
			if (param.to != null && to != null) {
				if (param.to.toString().equalsIgnoreCase(to.toString())) {
					if (lanOnly == param.lanOnly) {
						if (localPassword != null
								&& localPassword
										.equalsIgnoreCase(param.localPassword)) {
							if (remotePassword != null
									&& remotePassword
											.equalsIgnoreCase(param.remotePassword)) {
								ret = true;
							}
						}
					}
				}
			}
		}

		return ret;
	}

	@Override
	public int hashCode() {
		// Built from the same fields that equals compares, folding case the same way.
		int h = foldHash(to == null ? null : to.toString());
		h = 31 * h + (lanOnly ? 1 : 0);
		h = 31 * h + foldHash(localPassword);
		h = 31 * h + foldHash(remotePassword);
		return h;
	}

	private static int foldHash(String s) {
		if (s == null) {
			return 0;
		}
		int h = 0;
		for (int i = 0; i < s.length(); i++) {
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
		}
		return h;
	}

	@Override
	public String toString() {
		return "WebSocketConnectionParams [mTo=" + to + ", mRemotePassword="
				+ remotePassword + ", mLocalPassword=" + localPassword
				+ ", mLanOnly=" + lanOnly + ", mContext=" + context + "]";
	}

}
