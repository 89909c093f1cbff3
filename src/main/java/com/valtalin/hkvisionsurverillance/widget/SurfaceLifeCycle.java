/*
 * Callbacks that LoadingSurfaceView forwards after handling its own surface creation, size changes
 * and destruction.
 */
package com.valtalin.hkvisionsurverillance.widget;

import android.view.SurfaceHolder;

/**
 * 绘制加载动画的SurfaceView的生命周期回调
 * 
 */
public interface SurfaceLifeCycle {
    void onSurfaceCreated(SurfaceHolder holder);

    void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);

    void onSurfaceDestroyed(SurfaceHolder holder);

}
