/*
 * A StateCallback implementation whose open, close and select callbacks all do nothing.
 */
package com.telvorix.base.widget;

public class NoOpWidgetListener implements StateCallback {
    @Override
    public void onOpen() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onSelect() {
    }
}
