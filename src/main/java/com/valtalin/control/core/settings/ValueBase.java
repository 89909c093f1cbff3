/*
 * Abstract base for types that expose one integer value.
 */
package com.valtalin.control.core.settings;

public abstract class ValueBase {
	public abstract int getValue();
}
