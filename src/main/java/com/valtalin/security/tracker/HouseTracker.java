/*
 * Reports a user's actions in the security screen for one house as usage records. Each listener
 * method builds a payload from the house id and current network info, adds an action name (browse
 * also adds a sensor id and details), then send wraps it as a "security"/"user_instruction" record
 * and passes it through a per-user recorder to the gathering service. The collector, gathering and
 * user services are looked up once from the shared service manager in the constructor, while the
 * house id can change later through setHouseId. JSON errors are printed and that event is dropped.
 */
package com.valtalin.security.tracker;

import android.content.Context;

import com.valtalin.datagathering.DataGatheringService;
import com.valtalin.datagathering.DataRecords;
import com.valtalin.datagathering.DataRecorder;
import com.valtalin.datagathering.collector.CollectorFactoryManagerService;
import com.valtalin.datagathering.collector.info.NetworkInfoProvider;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.toolkit.ServiceManagerHolder;
import com.telvorix.user.service.UserService;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseTracker implements UsageListener {

    private static final String MODULE = "security";
    private static final String USER_INSTRUCTION = "user_instruction";

    private static final String HOUSE_ID = "house_id";
    private static final String ACTION = "action";
    private static final String NETWORK = "network";

    private String houseId;
    private Context context;

    private CollectorFactoryManagerService collectorManager = null;
    private DataGatheringService gatheringService = null;
    private UserService userService = null;

    /**
     * Services are fetched only here, so the service manager must already hold all three before a
     * tracker is created.
     */
    public HouseTracker(Context context, String houseId) {
        final ServiceManager serviceManager = ServiceManagerHolder.getInstance().getServiceManager();
        this.context = context;
        this.houseId = houseId;
        collectorManager = (CollectorFactoryManagerService) serviceManager.getService(ServiceManager.collectorFactoryManagerService);
        gatheringService = (DataGatheringService) serviceManager.getService(ServiceManager.dataGatheringService);
        userService = (UserService) serviceManager.getService(ServiceManager.userService);
    }

    /**
     * Each event gets its own recorder keyed by the current user's id. stop() closes it before
     * it is handed back to the gathering service.
     */
    private void send(final JSONObject payload) throws JSONException {
        // The user id is read at send time, so each event is filed under whoever is signed in when
        // it fires.
        final String userId = String.valueOf(userService.getUser().getUserId());
        final DataRecorder recorder = gatheringService.getRecorder(userId);
        // The record time is the device clock in milliseconds at the moment of sending.
        recorder.record(DataRecords.buildRecord(HouseTracker.MODULE, HouseTracker.USER_INSTRUCTION, System.currentTimeMillis(), payload));
        recorder.stop();
        gatheringService.addRecorder(recorder);
    }

    /**
     * Base payload shared by all events: the house id plus the current network's info (ip, mac,
     * carrier, connection type, standard, ssid). The network is read from the "network" collector
     * at call time, not cached. Returns null if a value can't be put.
     */
    private JSONObject buildPayload() {
        final JSONObject payload;
        try {
            payload = new JSONObject();
            payload.put(HouseTracker.HOUSE_ID, HouseTracker.this.houseId);
            // The key "network" serves both as the collector name to look up and as the payload
            // field for its info.
            payload.put(HouseTracker.NETWORK, ((NetworkInfoProvider) HouseTracker.this.collectorManager.getCollector(HouseTracker.NETWORK)).create(HouseTracker.this.context).getInfo());
        } catch (JSONException e) {
            return null;
        }
        return payload;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    /**
     * Each event adds its action name to the base payload, e.g.
     * {"house_id":"h1","network":{"connection_type":"wifi",...},"action":"enter_ui"}.
     */
    @Override
    public void enterUi() {
        try {
            final JSONObject payload = buildPayload();
            payload.put(HouseTracker.ACTION, "enter_ui");
            send(payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void browse(String id, SensorInfo sensorInfo) {
        try {
            final JSONObject payload = buildPayload();
            payload.put(HouseTracker.ACTION, "browsing");
            payload.put("id", id);
            payload.put("sensor_info", sensorInfo.toJson());
            send(payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void exitUi() {
        try {
            final JSONObject payload = buildPayload();
            payload.put(HouseTracker.ACTION, "exit_ui");
            send(payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void enable() {
        try {
            final JSONObject payload = buildPayload();
            payload.put(HouseTracker.ACTION, "enable");
            send(payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void disable() {
        try {
            final JSONObject payload = buildPayload();
            payload.put(HouseTracker.ACTION, "disable");
            send(payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getHouseId() {
        return houseId;
    }
}
