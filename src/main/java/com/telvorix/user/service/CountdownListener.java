/*
 * Callbacks that CountdownTask makes: when it starts, each remaining-seconds value, and when it
 * finishes.
 */
package com.telvorix.user.service;

public interface CountdownListener {
	public void onFinished(String aResult);

	public void onProgress(String... values);
	
	public void onStart();
}
