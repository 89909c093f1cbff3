/*
 * Receives a result list in one call; its elements are untyped.
 */
package com.telvorix.vlink.callback;

import java.util.List;

public interface ListCallback {
    void onListReceived(List list);
}
