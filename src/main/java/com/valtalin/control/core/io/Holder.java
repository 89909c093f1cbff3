/*
 * Wraps one value, set at construction and read through getValue.
 */
package com.valtalin.control.core.io;

public class Holder {
	private Object value;

	public Holder(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
