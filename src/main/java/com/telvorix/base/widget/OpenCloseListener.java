/*
 * Callback interface with separate notifications for an open event and a close event.
 */
package com.telvorix.base.widget;

public interface OpenCloseListener {
    public abstract void onOpen();
    public abstract void onClose();
}
