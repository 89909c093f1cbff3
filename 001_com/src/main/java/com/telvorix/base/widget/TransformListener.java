package com.telvorix.base.widget;

public interface TransformListener {

	/**
     * 图片缩放变化时改变统计坐标值
     * @param currentScaleXRatio 当前图片的缩放in网页中
     * @param currentScaleYRatio 当前图片的缩放in网页中
     * @param currentScale 当前图片相对View的缩放比例
     */
    public void onScaleChanged(float currentScale, float currentScaleXRatio, float currentScaleYRatio);
    
    /**
     * 图片移动时改变统计坐标相对网页中心的偏移
     * @param currentCenterX 图片中心位于网页中的横坐标
     * @param currentCenterY 图片中心位于网页中的纵坐标
     */
    public void onPositionChanged(float currentCenterX, float currentCenterY, float currentScale);
}
