/*
 * Container for the single camera entry of a house. Add, update and remove requests are turned
 * into JSON commands and sent to the server, each with a callback that handles the reply. Add and
 * update send the camera's own JSON plus credentials, device type, command type and house id;
 * remove sends only the serial number and house id. The camera's scan result holder is created on
 * first use and served as the first device.
 */
package com.valtalin.control.core.device2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.valtalin.control.core.device.camera.Camera2;
import com.valtalin.control.core.device.camera.CameraCredentials;
import com.valtalin.control.core.device.parser.ResultParser;
import com.valtalin.control.core.device.parser.ScanResultParser;
import com.valtalin.control.core.settings.DeviceConfig;

public class CameraDeviceHandler extends DeviceContainer2 {
    // 摄像机信息
    private ScanResultParser cameraDevice = null;

    /**
     * Created lazily on the first call and then reused, so every caller gets the same parser
     * instance.
     */
    public ScanResultParser getCameraDevice() {
        if (cameraDevice == null) {
            cameraDevice = new ScanResultParser();
        }
        return cameraDevice;
    }

    @Override
    public void onAddRequested(DeviceConfig deviceConfig, Object rawParams) {
        super.onAddRequested(deviceConfig, rawParams);
        // 添加到服务器。
        Camera2 camera = (Camera2) deviceConfig;
        // The cast requires the config to be a Camera2; the credential and command fields are
        // added to the object returned by its toJson.
        JSONObject cameraObj = camera.toJson();
        try {
            CameraCredentials credentials = camera.getCredentials();
            cameraObj.put("UserName", credentials.getUsername());
            cameraObj.put("Password", credentials.getPassword());
            cameraObj.put("DeviceType", "camera");
            cameraObj.put("Type", "ADD_DEVICE");
            cameraObj.put(HOUSE_ID_KEY, client.getHouseId());

            sendRequest(cameraObj.toString(), new CameraAddCallback(this));
        } catch (JSONException e) {
            // A JSON error is rethrown unchecked, so when the payload fails to build no request is
            // sent.
            throw new RuntimeException(e);
        }
    }

    @Override
    public List getAllDevices() {
        // 没有其他设备，只有一个自己。
        List list = new ArrayList();
        // The list holds exactly one entry, named for the camera and carrying this container's
        // type code.
        list.add(new NamedCode("摄像机", getContainerType()));
        return list;
    }

    @Override
    public void onRemoveRequested(DeviceConfig deviceConfig, Object rawParams) {
        super.onRemoveRequested(deviceConfig, rawParams);
        try {
            // The server identifies the device by its control name, which is sent as SerialNumber.
            sendRequest(
                    new JSONObject().put("Type", "DELETE_DEVICE")
                            .put("SerialNumber", deviceConfig.getControlName())
                            .put(HOUSE_ID_KEY, client.getHouseId())
                            .toString(), new CameraRemoveCallback(this));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    public int getContainerType() {
        return DeviceConfig.TYPE_CAMERA;
    }

    @Override
    public void onUpdateRequested(DeviceConfig deviceConfig, Object rawParams) {
        // Same payload as onAddRequested except that Type is UPDATE_DEVICE, and the reply goes to
        // the update callback.
        super.onUpdateRequested(deviceConfig, rawParams);
        // 更新到服务器。
        Camera2 camera = (Camera2) deviceConfig;
        JSONObject cameraObj = camera.toJson();
        try {
            CameraCredentials credentials = camera.getCredentials();
            cameraObj.put("UserName", credentials.getUsername());
            cameraObj.put("Password", credentials.getPassword());
            cameraObj.put("DeviceType", "camera");
            cameraObj.put("Type", "UPDATE_DEVICE");
            cameraObj.put(HOUSE_ID_KEY, client.getHouseId());

            sendRequest(cameraObj.toString(), new CameraUpdateCallback(this));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public ResultParser getFirstDevice() {
        return getCameraDevice();
    }

    private static final String HOUSE_ID_KEY = "HouseId";
}
