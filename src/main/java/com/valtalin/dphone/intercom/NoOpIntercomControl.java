package com.valtalin.dphone.intercom;

/**
 * Every action is silently ignored: no target check, nothing sent.
 */
public class NoOpIntercomControl implements IntercomControl {

	@Override
	public void answer(String target) {
		// do nothing
	}

	@Override
	public void call(String target) {
		// do nothing
	}

	@Override
	public void unlock(String target) {
		// do nothing
	}
}
