/*
 * A Runnable whose run does nothing; it only keeps its owner reference.
 */
package com.valtalin.security.handler;

class NoOpRunnable implements Runnable {
	final SecurityStatusUpdateHandler owner;

	NoOpRunnable(SecurityStatusUpdateHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
	}
}
