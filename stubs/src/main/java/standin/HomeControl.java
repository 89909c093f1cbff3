/*
 * Stand-in server (cloud HTTP API + teleport relay + home controller), not part of the app:
 * the home controller's devices as a run needs them to misbehave (a device that does not carry out
 * commands).
 */
package standin;

import org.json.JSONObject;

import standin.HttpApi.ApiReply;
import standin.HttpApi.ApiRequest;

/**
 * Control call: /standin/device_fault house_id, control_id[, refuse=1|0]: while refuse is 1 the
 * controller answers REQ_CONTROL and REQ_CONTROL_PROFILE for that device with {"Success":0,
 * "ErrorCode":..} and leaves its state as it is (VlinControlHandler.applyCommands) -> {"ok":true,
 * "refuse":0|1}.
 */
public final class HomeControl {

    private final Store store;

    public HomeControl(Store store) {
        this.store = store;
    }

    public void registerAll(HttpApi http) {
        http.register("/standin/device_fault", this::deviceFault);
    }

    private ApiReply deviceFault(ApiRequest req) {
        HouseState h = store.house(req.get("house_id"));
        if (h == null) {
            h = store.houseByEquipment(req.get("house_id"));
        }
        HouseState.DeviceRec d = h == null ? null : h.device(req.get("control_id"));
        if (d == null) {
            return ApiReply.json(400, Json.o("ok", false, "error", "unknown house or device"));
        }
        boolean refuse = !"0".equals(req.opt("refuse"));
        synchronized (h) {
            if (refuse) {
                d.extra.put("refuse", "1");
            } else {
                d.extra.remove("refuse");
            }
        }
        JSONObject o = Json.o("ok", true, "refuse", refuse ? 1 : 0);
        return ApiReply.json(200, o);
    }
}
