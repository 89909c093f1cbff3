/*
 * Pair of start and stop calls for components with a running phase.
 */
package com.valtalin.surveillance.lifecycle;

public interface Lifecycle {

	void start();
	
	void stop();
}
