/*
 * Keeps only the TeleportUtils.md5Hex result of the key's default-charset bytes, never the given
 * string.
 */
package com.bratelio.teleport;

import com.dorsaren.TeleportUtils;

public final class SecretKey {

	private String mSecretKey;

	public SecretKey(String secretKey) {
		mSecretKey = TeleportUtils.md5Hex(secretKey.getBytes());
	}

	public String getSecretKey() {
		return mSecretKey;
	}
}
