/*
 * Exposes a String name; the collector registry methods take and return this type.
 */
package com.valtalin.datagathering.collector;

public interface NamedProvider {
	String getName();
}
