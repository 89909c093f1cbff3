/*
 * Names the reply fields the handlers read: "err" marks a failure and "body" carries the payload.
 */
package com.valtalin.dphone.util;

public interface ResponseKeys {
    public static final String ERR = "err";
    public static final String BODY = "body";
}
