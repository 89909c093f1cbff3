/*
 * Single-method callback with no arguments and no result, visible only inside this package.
 */
package com.telvorix.vlink.callback2;

interface ActionCallback {
    void execute();
}
