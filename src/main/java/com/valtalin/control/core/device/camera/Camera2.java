/*
 * Models a camera as a controllable device that is built from a JSON record and written back to
 * JSON. The JSON constructor reads credentials, comma-separated room ids, a tag and a PTZ flag,
 * and toJson writes them back with the address and names. A control action becomes one
 * CONTROL_DEVICE request, and its outcome is posted on the EventBus as a Message2 with code 1 for
 * success and 0 for failure. saveState and restoreState wrap the superclass payload in a
 * CameraSnapshot, so the camera's own fields are saved and restored along with it.
 */
package com.valtalin.control.core.device.camera;

import com.valtalin.control.core.device2.DeviceContainer;
import com.valtalin.control.core.device2.ProfileCallback;
import com.valtalin.control.core.event.Message2;
import com.valtalin.hkvisionsurverillance.HkLoginConfig;
import com.valtalin.hkvisionsurverillance.HkPlayerController;
import com.valtalin.surveillance.bean.DeviceLoginInfo;
import com.valtalin.surveillance.camera.CameraInfoRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摄像机操作相关类
 */
public class Camera2 extends CameraInfoRequest {

    public static final String ASSOCIATE_ROOMS_KEY = "AssociateRooms";

    public static final String PTZ_ENABLED_KEY = "PtzEnabled";

    public static final String USER_TAG_KEY = "UserTag";

    /**
     * Action sent by startShake.
     */
    protected static final String ACTION_SHAKE = "SHAKE";

    /**
     * Holds room ids; toJson casts each element to String.
     */
    protected List rooms;

    /**
     * Null when the JSON had no UserName; toJson then writes empty login fields and getCameraInfo
     * leaves them unset.
     */
    private CameraCredentials credentials;

    protected String userTag;

    /**
     * True only when the JSON PtzEnabled value is exactly 1.
     */
    protected boolean ptzEnabled;

    /**
     * Used by CameraFactory.fromScanResult; the camera starts with no credentials and no rooms.
     */
    public Camera2() {
        this.rooms = new ArrayList();
    }

    protected Camera2(final JSONObject json) throws JSONException {
        super(json);
        this.rooms = new ArrayList();
        // UserName is optional, but when it is present Password must be present too, or getString
        // throws JSONException.
        if (json.has("UserName")) {
            String userName = json.getString("UserName");
            String password = json.getString("Password");
            this.credentials = new CameraCredentials(userName, password);
        }
        // AssociateRooms, UserTag and PtzEnabled are required; a missing key throws JSONException,
        // which CameraFactory.fromJson turns into null.
        String associateRooms = json.getString("AssociateRooms");
        // "r1,r2" gives two ids, an empty string gives one empty id, and split drops trailing
        // empty pieces.
        String[] roomIds = associateRooms.split(",");

        for(int i = 0; i < roomIds.length; ++i) {
            this.rooms.add(roomIds[i]);
        }

        this.userTag = json.getString("UserTag");
        this.ptzEnabled = json.getInt("PtzEnabled") == 1;
    }

    @Override
    @Deprecated
    protected JSONObject buildControlJson(String controlType, String target) {
        // Requests are built through buildCommandArray and buildRequest instead, so calling this
        // throws.
        throw new UnsupportedOperationException();
    }

    @Override
    protected JSONArray buildCommandArray(String action) throws JSONException {
        // Builds a single request keyed by the serial number from getControlName; startShake, for
        // example, gives ActionType SHAKE.
        JSONArray array = new JSONArray();
        JSONObject request = new JSONObject();
        request.put("Type", "CONTROL_DEVICE");
        request.put("SerialNumber", this.getControlName());
        request.put("ActionType", action);
        request.put("HouseId", this.getHouseId());
        array.put(request);
        return array;
    }

    @Override
    protected JSONObject buildRequest(JSONArray array) throws JSONException {
        // Takes back the one object that buildCommandArray put in the array, so the request is
        // that object rather than an array.
        return array.getJSONObject(0);
    }

    @Override
    protected void reportSuccess(String profileName) {
        String message = String.format(Locale.getDefault(), "[%s]执行成功", new Object[]{profileName});
        Message2 result = new Message2(1);
        result.setText(message);
        de.greenrobot.event.EventBus.getDefault().post(result);
    }

    @Override
    protected void reportFailure(int code, String profileName) {
        // %04d pads the decimal code to four digits, so code 12 reads 0x0012.
        String message = String.format(Locale.getDefault(), "[%s]执行失败，错误代码: 0x%04d", new Object[]{profileName, Integer.valueOf(code)});
        // For CODE_ERROR the numeric text is replaced by an unknown marker.
        if (code == ProfileCallback.CODE_ERROR) {
            message = String.format(Locale.getDefault(), "[%s]执行失败，错误代码: 未知", new Object[]{profileName});
        }

        Message2 result = new Message2(0);
        result.setText(message);
        de.greenrobot.event.EventBus.getDefault().post(result);
    }

    public Camera2(final Camera2 another) {
        this.rooms = new ArrayList();
        // Copies address, port, tag, rooms, enabled flag, status and names; credentials stay null
        // and ptzEnabled stays false.
        this.copyFrom(another);
    }

    @Override
    public String getControlName() {
        return super.getControlName();
    }

    private void copyFrom(final Camera2 another) {
        this.ipAddress = another.ipAddress;
        this.port = another.port;
        this.userTag = another.userTag;
        // Uses a new list so that editing one camera's rooms leaves the other's unchanged.
        this.rooms = new ArrayList(another.rooms);
        this.enabled = another.enabled;
        this.status2 = another.status2;
        super.setControlName(another.getControlName());
        super.setSubName(another.getSubName());
    }

    @Override
    public String getSubName() {
        return super.getSubName();
    }

    @Override
    public void setSubName(String target) {
        super.setSubName(target);
    }

    @Override
    protected void attach(DeviceContainer container) {
        super.attach(container);
    }

    @Override
    protected Object saveState() {
        // Keeps the superclass payload inside the snapshot so restoreState can hand it back
        // unchanged.
        Object payload = super.saveState();
        CameraSnapshot ss = new CameraSnapshot(this, payload);
        ss.userTag = this.userTag;
        // Copies the rooms and credentials so that later edits to this camera do not alter the
        // snapshot.
        ss.rooms = new ArrayList(this.rooms);
        if (this.credentials != null) {
            ss.credentials = new CameraCredentials(this.credentials);
        }
        return ss;
    }

    @Override
    protected void restoreState(Object payload) {
        // Any payload that is not a CameraSnapshot is ignored, and in that case the superclass
        // state is not restored either.
        if (payload != null && payload instanceof CameraSnapshot) {
            CameraSnapshot snapshot = (CameraSnapshot) payload;
            this.userTag = snapshot.userTag;
            // Refills the current list in place, so a list obtained earlier from getRooms shows
            // the restored ids.
            this.rooms.clear();
            this.rooms.addAll(snapshot.rooms);
            // The camera shares the snapshot's credentials object instead of copying it.
            this.credentials = snapshot.credentials;
            // The superclass is restored last, from the inner payload.
            super.restoreState(snapshot.getPayload());
        }

    }
    /**
     * 关联的房间
     */
    public List getRooms() {
        // Returns the live list, so changes made by callers alter this camera.
        return this.rooms;
    }

    public void setRooms(List rooms) {
        this.rooms = rooms;
    }

    public boolean isPtzEnabled() {
        return this.ptzEnabled;
    }

    public void setPtzEnabled(boolean ptzEnabled) {
        this.ptzEnabled = ptzEnabled;
    }

    public String getUserTag() {
        return this.userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    /**
     * 摄像机信息转为JSON
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("IPAddress", this.ipAddress);
            json.put("Port", this.port);
            json.put("DeviceName", this.getSubName());
            json.put("UserTag", this.userTag);
            json.put("SerialNumber", this.getControlName());
            // Empty strings stand in for the login fields when no credentials are set.
            String userName = "";
            String password = "";
            if (this.credentials != null) {
                userName = this.credentials.getUsername();
                password = this.credentials.getPassword();
            }

            json.put("UserName", userName);
            json.put("Password", password);
            StringBuilder roomsStr = new StringBuilder();

            // Each room is followed by a comma.
            for (int i = 0; i < this.rooms.size(); ++i) {
                roomsStr.append((String) this.rooms.get(i)).append(",");
            }

            // Strips the trailing comma: rooms [r1, r2] give "r1,r2", and an empty list gives an
            // empty string.
            json.put("AssociateRooms", roomsStr.length() <= 0 ? roomsStr.toString() : roomsStr.substring(0, roomsStr.length() - 1));
        } catch (JSONException exp) {
            // A JSONException is only printed, and the object built up to that point is returned.
            exp.printStackTrace();
        }

        return json;
    }

    public CameraCredentials getCredentials() {
        return this.credentials;
    }

    public void setCredentials(CameraCredentials credentials) {
        this.credentials = credentials;
    }

    public void startShake() {
        // This camera is both the command target and the device passed to the callback.
        this.sendCommand(ACTION_SHAKE, new TestCameraOperation(this, this));
    }

    @Override
    public int getResourceType() {
        return TYPE_CAMERA;
    }

    @Override
    public DeviceLoginInfo getCameraInfo() {
        // Login fields stay unset when credentials are null, and the device type is the fixed
        // string HKVision.
        DeviceLoginInfo info = new DeviceLoginInfo();
        if (this.credentials != null) {
            info.setPassword(this.credentials.getPassword());
            info.setUserName(this.credentials.getUsername());
        }
        info.setName(this.getSubName());
        info.setIpAddress(this.getIpAddress());
        info.setPort(Integer.valueOf(this.getPort()).intValue());
        info.setDeviceType("HKVision");
        return info;
    }

    public HkLoginConfig toHikvisionDevice() {
        // HkLoginConfig.setAddress drops an IPv4 port and keeps an IPv6 address whole.
        String ip = this.getIpAddress();
        CameraCredentials credentials = this.getCredentials();
        // Reads the credentials' fields directly, so credentials must be set before this is
        // called.
        return HkPlayerController.createLoginConfig(credentials.getUsername(), credentials.getPassword(), ip, Integer.valueOf(this.getPort()).intValue(), this.getSubName());
    }
}
