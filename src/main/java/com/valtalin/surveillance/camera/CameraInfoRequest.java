/*
 * Request type that reports resource type 242 and holds a DeviceLoginInfo; both constructors defer
 * to DeviceConfig, one empty and one built from a JSON response.
 */
package com.valtalin.surveillance.camera;

import com.valtalin.control.core.settings.DeviceConfig;
import com.valtalin.surveillance.bean.DeviceLoginInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取摄像头信息
 */
public class CameraInfoRequest extends DeviceConfig {

    private DeviceLoginInfo cameraInfo;
    public CameraInfoRequest() {
        super();
    }

    public CameraInfoRequest(JSONObject response) throws JSONException {
        super(response);
    }

    @Override
    public int getResourceType() {
        return 242;
    }

    /**
     * HkVisionPreviewer builds its login configuration from the value returned here.
     */
    public DeviceLoginInfo getCameraInfo() {
        return cameraInfo;
    }
}
