/*
 * Pairs a StatefulProfile with an arbitrary payload object that getPayload returns.
 */
package com.valtalin.control.core.device2;

public class TaskPayload {
	final StatefulProfile task;
	private Object payload;

	public TaskPayload(StatefulProfile task, Object payload) {
		this.task = task;
		this.payload = payload;
	}

	public Object getPayload() {
		return payload;
	}

}
