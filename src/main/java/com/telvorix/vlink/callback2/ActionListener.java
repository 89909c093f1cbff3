/*
 * Package-private no-argument callback with the same shape as ActionCallback, but a separate type.
 */
package com.telvorix.vlink.callback2;

interface ActionListener {
    void execute();
}
