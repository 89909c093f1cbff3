/*
 * Holds one compile-time flag; DEBUG is set to false.
 */
package com.valtalin.control.core.config;

public final class Config {
  public static final boolean DEBUG = false;
}
