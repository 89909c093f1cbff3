/*
 * Constant key names for event fields; JSON keys are case-sensitive, so values like "SubType" and
 * "State" must keep their capitals.
 */
package com.valtalin.dphone.util;

public interface EventKeys {
    public static final String EVENT = "event";
    public static final String SUB_TYPE = "SubType"; 
    public static final String STATE = "State"; 
    public static final String MSG = "msg";
    public static final String CALLER = "Caller";
    public static final String NOTE = "Note";
}
