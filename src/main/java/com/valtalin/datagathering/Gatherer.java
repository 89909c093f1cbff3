/*
 * Start, stop and running-state methods shared by data gatherers and data recorders.
 */
package com.valtalin.datagathering;

interface Gatherer {

	/**
	 * 启动采集操作。
	 */
	void start();

	void stop();

	boolean isRunning();
}
