package com.bratelio.teleport;

public final class SecretKey {

	private String mSecretKey;

	/**
	 * Only the MD5 checksum of the bytes is kept. getBytes uses the platform default charset.
	 */
	public SecretKey(String secretKey) {
		mSecretKey = Util.getMd5CheckSumFromByteArray(secretKey.getBytes());
	}

	public String getSecretKey() {
		return mSecretKey;
	}
}
