package com.valtalin.surveillance.imageloader;

import android.graphics.Bitmap;
import android.view.View;

import com.valtalin.surveillance.model.SurveillanceUnionModel;

import org.json.JSONObject;

/**
 * 图片加载状态的监听器
 */
public interface ImageCallback {

    /**
     * 指定告警消息中的图像开始加载
     */
    public void onStart(SurveillanceUnionModel model, int index);

    /**
     * 指定告警消息中的图像加载完毕
     */
    public void onSuccess(SurveillanceUnionModel model, int index, View targetView , Bitmap bitmap);

    /**
     * 指定告警消息中的图像加载过程中发生异常
     */
    public void onError(SurveillanceUnionModel model, int index, Throwable e);

    /**
     * ImageLoader 收到服务器的回应时调用此方法,<br/>
     * 返回false时该任务将被移出任务组,不再进行图片加载工作
     *
     * @return 是否继续等待该任务的图片
     */
    public boolean handleResponse(SurveillanceUnionModel model, int index, JSONObject response);

    /**
     * 指定的加载任务被使用者用户取消
     */
    public void onCancel(SurveillanceUnionModel model, int index);

}
