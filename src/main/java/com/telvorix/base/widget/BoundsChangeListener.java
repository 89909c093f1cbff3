/*
 * Callback interface that receives four new bound coordinates: left, top, right and bottom.
 */
package com.telvorix.base.widget;

public interface BoundsChangeListener {
    public void onBoundsChanged(int left, int top, int right, int bottom);
}
