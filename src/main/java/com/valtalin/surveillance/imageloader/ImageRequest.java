/*
 * Handle returned by load and passed back to cancel. Its model, index and random request id let
 * cancel find this caller's task inside a shared group.
 */
package com.valtalin.surveillance.imageloader;

import com.valtalin.surveillance.model.SurveillanceUnionModel;

/**
 * 图片加载请求,封装当前请求的相关信息,用于请求的撤销
 */
public class ImageRequest {

    protected SurveillanceUnionModel model;
    protected int index;
    protected String requestId;

    protected ImageRequest(SurveillanceUnionModel model, int index, String requestId) {
        this.model = model;
        this.index = index;
        this.requestId = requestId;
    }

}
