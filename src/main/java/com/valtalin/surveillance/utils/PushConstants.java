/*
 * String constants: the key "path" and the values "vlincontrol" and "vlincam".
 */
package com.valtalin.surveillance.utils;

public interface PushConstants {
    
    public static final String KEY_PATH = "path";
    public static final String VALUE_VLINCONTROL = "vlincontrol";
    public static final String VALUE_VLINCAM = "vlincam";

}
