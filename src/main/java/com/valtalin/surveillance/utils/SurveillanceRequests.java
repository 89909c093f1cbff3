/*
 * Builds the JSON text of each request sent to the alarm service. Each builder fills a new
 * JSONObject with a RequestTypes value under the request key and its own parameters, then returns
 * it as a string. Empty IDs or names throw IllegalArgumentException, and negative commits and
 * picture indexes are clamped to 0. JSONException is declared because JSONObject.put declares it.
 */
package com.valtalin.surveillance.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此处定义远程获取报警的相关请求，返回都是json字段
 */
public class SurveillanceRequests {
	/**
	 * 获取报警列表列表
	 * @param currentCommit 客户端本地保存的commit
	 */
	public static String buildAlarmsRequest(long currentCommit) throws JSONException {
		JSONObject o = new JSONObject();
		// A negative commit such as -5 is sent as 0, which is also the value getCommit returns for
		// a house with nothing stored.
		o.put(SurveillanceConstants.CURRENT_COMMIT_KEY, currentCommit < 0 ? 0 : currentCommit);
		o.put(SurveillanceConstants.REQUEST_KEY, RequestTypes.ALARMS_REQUEST);
		return o.toString();
	}

	/**
	 * 获取报警开关记录
	 * @param lastCommit 客户端本地保存的commit
	 */
	public static String buildAlarmsOnOffsRequest(long lastCommit) throws JSONException {
		JSONObject o = new JSONObject();
		// Clamps the commit the same way as buildAlarmsRequest, but for the on/off records
		// request.
		o.put(SurveillanceConstants.CURRENT_COMMIT_KEY, lastCommit < 0 ? 0 : lastCommit);
		o.put(SurveillanceConstants.REQUEST_KEY, RequestTypes.ALARMS_ONOFFS_REQUEST);
		return o.toString();
	}

	/**
	 * 远程获取指定报警对应的视频数据
	 */
	public static String buildVideoRequest(String alarmId) throws JSONException {
		JSONObject o = new JSONObject();
		// A null or empty alarmId throws; an ID of only spaces passes, since TextUtils.isEmpty
		// checks only the length.
		if (TextUtils.isEmpty(alarmId)) throw new IllegalArgumentException("wrong paramter.alarmId empty.");
		o.put(SurveillanceConstants.ALARM_ID_KEY, alarmId);
		o.put(SurveillanceConstants.REQUEST_KEY, RequestTypes.VIDEO_REQUEST);
		return o.toString();
	}

	/**
	 * 远程获取一张图片的数据，不带size字段
	 * @param alarmId 报警ID
	 * @param picIndex 一个报警一次性会推送多帧画面，用index区分
	 */
	public static String buildPicRequest(String alarmId, int picIndex) throws JSONException {
		JSONObject o = new JSONObject();
		if (TextUtils.isEmpty(alarmId)) throw new IllegalArgumentException("wrong paramter.alarmId empty.");
		o.put(SurveillanceConstants.ALARM_ID_KEY, alarmId);
		o.put(SurveillanceConstants.REQUEST_KEY, RequestTypes.PIC_REQUEST);
		// A negative index such as -1 requests picture 0.
		o.put(SurveillanceConstants.PIC_INDEX_KEY, picIndex < 0 ? 0 : picIndex);
		return o.toString();
	}

    /**
     * Builds the same request as buildPicRequest plus a size field that is sent as given;
     * Android's JSONObject.put removes the key for a null value, so a null size yields the same
     * request as buildPicRequest.
     */
    public static String buildPicRequestWithSize(String alarmId, int picIndex, String size) throws JSONException {
        JSONObject o = new JSONObject();
        if (TextUtils.isEmpty(alarmId)) throw new IllegalArgumentException("wrong paramter.alarmId empty.");
        o.put(SurveillanceConstants.ALARM_ID_KEY, alarmId);
        o.put(SurveillanceConstants.REQUEST_KEY, RequestTypes.PIC_REQUEST);
        o.put(SurveillanceConstants.PIC_INDEX_KEY, picIndex < 0 ? 0 : picIndex);
        o.put(SurveillanceConstants.SIZE_KEY, size);
        return o.toString();
    }

    /**
	 * 远程删除历史报警信息，空的ID会被跳过
	 */
	public static String buildDeleteAlarmsRequest(String[] alarmIds) throws JSONException {
		JSONObject o = new JSONObject();
		if (alarmIds == null) throw new NullPointerException("alarmIds null");
		JSONArray tmp = new JSONArray();
		for (int i = 0; i < alarmIds.length; i++) {
            if (!TextUtils.isEmpty(alarmIds[i])) {
                tmp.put(alarmIds[i]);
            }
		}
		o.put(SurveillanceConstants.ALARM_IDS_KEY, tmp);
		o.put(SurveillanceConstants.REQUEST_KEY, RequestTypes.DELETE_ALARM_REQUEST);
		return o.toString();
	}

	/**
	 * Sends no user fields, unlike the camera control commands; the start and stop realtime
	 * requests differ only in the command value.
	 */
	public static String buildStartRealtimePicRequest() throws JSONException {
		JSONObject o = new JSONObject();
		o.put(SurveillanceConstants.REQUEST_KEY, RequestTypes.REALTIME_PIC_REQUEST);
		o.put(CameraControlKeys.COMMAND_KEY, CameraControlKeys.START_VALUE);
		return o.toString();
	}

	public static String buildStopRealtimePicRequest() throws JSONException {
		JSONObject o = new JSONObject();
		o.put(SurveillanceConstants.REQUEST_KEY, RequestTypes.REALTIME_PIC_REQUEST);
		o.put(CameraControlKeys.COMMAND_KEY, CameraControlKeys.STOP_VALUE);
		return o.toString();
	}

	/**
	 * Only the user ID is required here; the start and stop camera commands also require a
	 * nickname.
	 */
	public static String buildCameraStatusRequest(String userId) throws JSONException {
		if (TextUtils.isEmpty(userId))
			throw new IllegalArgumentException("user id = " + userId);
		JSONObject o = new JSONObject();
		o.put(SurveillanceConstants.REQUEST_KEY, RequestTypes.CAMERA_CONTROL_REQUEST);
		o.put(CameraControlKeys.COMMAND_KEY, CameraControlKeys.STATUS_VALUE);
		o.put(CameraControlKeys.USER_ID_KEY, userId);
		return o.toString();
	}

	/**
	 * Both fields must be non-empty, and the error message includes the rejected value, for
	 * example "userId = null".
	 */
	public static String buildStartCameraControlRequest(String userId, String nickName) throws JSONException {
		JSONObject o = new JSONObject();
		if (TextUtils.isEmpty(userId))
			throw new IllegalArgumentException("userId = " + userId);
		if (TextUtils.isEmpty(nickName))
			throw new IllegalArgumentException("nickName = " + nickName);
		o.put(SurveillanceConstants.REQUEST_KEY, RequestTypes.CAMERA_CONTROL_REQUEST);
		o.put(CameraControlKeys.COMMAND_KEY, CameraControlKeys.START_VALUE);
		o.put(CameraControlKeys.USER_ID_KEY, userId);
		o.put(CameraControlKeys.NICK_NAME_KEY, nickName);
		return o.toString();
	}

	/**
	 * Mirrors the start request with the command stop and sends the same four fields.
	 */
	public static String buildStopCameraControlRequest(String userId, String nickName) throws JSONException {
		JSONObject o = new JSONObject();
		if (TextUtils.isEmpty(userId))
			throw new IllegalArgumentException("userId = " + userId);
		if (TextUtils.isEmpty(nickName))
			throw new IllegalArgumentException("nickName = " + nickName);
		o.put(SurveillanceConstants.REQUEST_KEY, RequestTypes.CAMERA_CONTROL_REQUEST);
		o.put(CameraControlKeys.COMMAND_KEY, CameraControlKeys.STOP_VALUE);
		o.put(CameraControlKeys.USER_ID_KEY, userId);
		o.put(CameraControlKeys.NICK_NAME_KEY, nickName);
		return o.toString();
	}
}
