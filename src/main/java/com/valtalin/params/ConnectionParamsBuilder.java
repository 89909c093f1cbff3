/*
 * Builds a ConnectionParams by mutating the single instance created in the constructor; each with
 * method sets one field and returns this for chaining. getParams hands out that same live
 * instance, so later with calls still change an object already returned.
 */
package com.valtalin.params;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bratelio.teleport.SecretKey;

import org.json.JSONObject;

public class ConnectionParamsBuilder {

	private ConnectionParams params;

	public ConnectionParamsBuilder(Context context) {
		params = new ConnectionParams(context);
	}

	public ConnectionParams getParams() {
		return params;
	}

	/**
	 * @param to
	 *            the to to set
	 */
	public ConnectionParamsBuilder withTo(JSONObject to) {
		params.setTo(to);
		return this;
	}

	/**
	 * @param localPassword
	 *            the localPassword to set
	 */
	public ConnectionParamsBuilder withLocalPassword(String localPassword) {
		params.setLocalPassword(localPassword);
		return this;
	}

	/**
	 * @param lanOnly
	 *            the lanOnly to set
	 */
	public ConnectionParamsBuilder withLanOnly(boolean lanOnly) {
		params.setLanOnly(lanOnly);
		return this;
	}

	/**
	 * @param remotePassword
	 *            the remotePassword to set
	 */
	public ConnectionParamsBuilder withRemotePassword(String remotePassword) {
		params.setRemotePassword(remotePassword);
		return this;
	}

	public ConnectionParamsBuilder withSecretKey(String secretKey) {
		// Logs at debug level with a Throwable attached, so each call writes the caller's stack
		// trace.
		Log.d("u", "setSecretKey", new Throwable());
		// A null or empty key leaves any earlier secret key in place.
		if (!TextUtils.isEmpty(secretKey)) {
			params.setSecretKey(new SecretKey(secretKey));
		}
		return this;
	}

}
