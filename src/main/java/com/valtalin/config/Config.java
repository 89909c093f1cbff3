/*
 * Holds a single compile-time boolean constant, fixed at true.
 */
package com.valtalin.config;

public final class Config {

	public static final boolean ENABLED = true;

}
