/*
 * Callback that receives a single int value from its caller.
 */
package com.telvorix.util;

public interface ValueListener {

    void onValue(int value);

}
