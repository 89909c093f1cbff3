/*
 * A callback that takes a view and an int event, plus three mode constants.
 */
package com.valtalin.surveillance.view;

import android.view.View;

/**
 * 抽象两个层面的事件分发
 *
 */
public interface OnViewActionListener {
    
    /**
     * The modes count up from 0 for none to 2 for second.
     */
    public static final int MODE_NONE = 0x0 ;
    
    public static final int MODE_FIRST = 0x1 ;
    
    public static final int MODE_SECOND = 0x2 ;
    
    public void onViewAction(View view, int event) ;
}
