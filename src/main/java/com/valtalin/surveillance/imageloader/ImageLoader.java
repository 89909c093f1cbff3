package com.valtalin.surveillance.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.valtalin.surveillance.model.SurveillanceUnionModel;

/**
 * 监控图像加载器
 */
public abstract class ImageLoader {

    /**
     * Set by attach and null before it.
     */
    protected Context context;


    public Context getContext() {
        return context;
    }

    /**
     * 加载指定的监控告警通知消息中的图像
     *
     * @param model   告警消息模型
     * @param index   要加载告警消息中图像的索引,从0开始计
     * @param target  将要显示图像的控件
     * @param handler 图像加载状态的回调
     */
    public abstract ImageRequest load(SurveillanceUnionModel model,
                                      int index, ImageView target, ImageCallback handler);

    /**
     * 加载指定的监控告警通知消息中的图像
     *
     * @param handler 图像加载状态的回调
     */
    public abstract ImageRequest load(SurveillanceUnionModel model,
                                      int index, ImageCallback handler);

    /**
     * Add all ImageLoader attach points to here.
     */
    protected void attach(Context context) {
        // A loader shared across screens keeps only the application context.
        this.context = context.getApplicationContext();
    }

    /**
     * Add all ImageLoader de-attach points to here.
     */
    protected void onRelease() {

    }

    /**
     * 取消指定的图片加载请求
     */
    public abstract void cancel(ImageRequest request);

}
