/*
 * Declares no members; implementing it only tags a type, which code can test with instanceof.
 */
package com.valtalin.dphone.util;

public interface MarkerInterface {
}
