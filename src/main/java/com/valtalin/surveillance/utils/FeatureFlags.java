/*
 * Holds a compile-time debug switch, set to true.
 */
package com.valtalin.surveillance.utils;

public class FeatureFlags {

    public static final boolean DEBUG_ENABLED = true;

}
