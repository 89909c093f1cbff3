/*
 * Lists the values that SurveillanceRequests writes into the request field of each JSON message.
 * The alarms and alarms_onoffs types also carry a currentcommit, and the pic type carries a
 * pic_index.
 */
package com.valtalin.surveillance.utils;

/**
 * 一些报警服务相关的请求类型
 */
public interface RequestTypes {
    public static final String ALARMS_REQUEST = "alarms";
    public static final String VIDEO_REQUEST = "video";
    public static final String PIC_REQUEST = "pic";
    public static final String DELETE_ALARM_REQUEST = "delete_alarm";
    public static final String CAMERA_CONTROL_REQUEST = "vlincamcontrol";
    public static final String REALTIME_PIC_REQUEST = "realtimepicv1";
    public static final String ALARMS_ONOFFS_REQUEST = "alarms_onoffs";
}
