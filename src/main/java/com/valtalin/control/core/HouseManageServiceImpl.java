/*
 * Keeps the signed-in user's houses and the active house controller, and talks to the dwelling web
 * API. Server house and community JSON enters through applyHouseData, which rewrites the
 * repository, relinks houses to the user and rebuilds or drops the session. getCurrentSession
 * lazily restores a session from the house id saved per user in HousePreferences, and selectHouse
 * builds the controller. Push broadcasts feed device status into the current controller, while
 * login broadcasts and LoginMode events refresh or reset it. houseRepository is also the lock for
 * repository access, and stop undoes the receiver, HTTP and EventBus setup done in the
 * constructor.
 */
package com.valtalin.control.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import de.greenrobot.event.EventBus;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.valtalin.application.BaseLineTeleportClient;
import com.valtalin.cachemanager.core.CacheManagerService;
import com.valtalin.control.core.device2.CommunityDiagram;
import com.valtalin.control.core.device2.House;
import com.valtalin.control.core.device2.HouseController;
import com.valtalin.control.core.device2.HouseManager;
import com.valtalin.control.core.download.DownloadListener;
import com.valtalin.control.core.download.DownloaderFactory;
import com.valtalin.control.core.download.FileDownloader;
import com.valtalin.control.core.event.EventList;
import com.valtalin.control.core.event.HandleHolder;
import com.valtalin.control.core.event.ReadingHolder;
import com.valtalin.control.ui.setting.service.RoomSettingService;
import com.valtalin.servicecontrol.DPhoneServiceSwitch;
import com.valtalin.surveillance.config.LoginReceiverSwitch;
import com.telvorix.base.activity.BaseApplication;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.toolkit.BaseService;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.user.service.LoginMode;
import com.telvorix.user.service.UserService;
import com.telvorix.util.HttpRequestHelper;
import com.telvorix.widget.ProfilesWidget;
import com.bratelio.teleport.TeleportClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseManageServiceImpl extends BaseService implements HouseManageService,
        DownloadListener {

    /**
     * Active controller, or null. It is package-private because the receivers and
     * NicknameUpdateHandler read it directly; setting it to null makes the next getCurrentSession
     * rebuild it.
     */
    HouseController currentSession;
    /**
     * Community of the current house; set by selectHouse and applyHouseData and cleared when the
     * user changes.
     */
    private CommunityDiagram currentHouseInfo;
    /**
     * Created on first use by getHouseCache.
     */
    private FileDownloader houseCache;
    private Context context;
    /**
     * Also used as the monitor for repository calls here and in NicknameUpdateHandler.
     */
    HouseManager houseRepository = null;
    private AsyncHttpClient httpClient = null;
    private HousePreferences preferences = null;
    private ServiceManager serviceLocator;
    private UserService userService;
    private BroadcastReceiver pushReceiver = new PushBroadcastReceiver(this);
    private BroadcastReceiver loginReceiver = new LoginBroadcastReceiver(this);
    /**
     * User id seen at the last LoginMode event; it starts null, so the first event always resets
     * state.
     */
    private String lastUserId;

    public HouseManageServiceImpl() {
        context = BaseApplication.getInstance();
        houseRepository = HouseManager.getInstance(context);
        httpClient = HttpRequestHelper.getClient();
        // Both receivers are registered as not exported, so only this app's broadcasts reach them;
        // stop unregisters them.
        context.registerReceiver(pushReceiver, new IntentFilter("action_new_push_received"), Context.RECEIVER_NOT_EXPORTED);
        context.registerReceiver(loginReceiver, new IntentFilter("action_on_login_success"), Context.RECEIVER_NOT_EXPORTED);

        serviceLocator = getServiceManager();
        userService = (UserService) serviceLocator.getService(ServiceManager.userService);
        preferences = new HousePreferences(context);
        Log.d(LOG_TAG, "token loaded: " + !TextUtils.isEmpty(userService.getUser().getSessionToken()), new Throwable());

        // Undone by EventBus.getDefault().unregister(this) in stop().
        EventBus.getDefault().register(this);
    }

    /**
     * Returns the first house in list order that is configured, has its config file and has an
     * unzip directory on disk. Returns null if none qualifies, including for an empty list.
     */
    private House findValidHouse(List houses) {
        Iterator itHouse = houses.iterator();
        while (itHouse.hasNext()) {
            House house = (House) itHouse.next();
            if (house.isConfigured() && house.isConfigFileExisting()) {
                File fileDir = new File(house.getConfigUnzipPath());
                if (fileDir.exists()) {
                    return house;
                }
            }
        }
        return null;
    }

    /**
     * Walks event.msg.Content in a push payload and hands the Content array to the current
     * controller. A missing level or no session makes it a no-op, and malformed JSON is logged,
     * not thrown.
     */
    void handlePushData(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("event")) {
                    JSONObject evObj = jsonObject
                            .getJSONObject("event");
                    if (evObj.has("msg")) {
                        JSONObject msgObj = evObj
                                .getJSONObject("msg");
                        if (msgObj.has("Content")) {
                            JSONArray contentsArray = msgObj
                                    .getJSONArray("Content");
                            if (currentSession != null) {
                                currentSession.refreshDeviceStatus(contentsArray);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Log.w(LOG_TAG, "parser update command failured.", e);
            }
        }
    }

    /**
     * Unlinks each given house from the current user's households; an empty list does nothing.
     */
    private void persistHouses(List houses) {
        if (houses.size() > 0) {
            String userId = getUserId();

            for (Iterator iterator = houses.iterator(); iterator.hasNext(); ) {
                House house = (House) iterator.next();
                houseRepository.unlinkHouseFromHouseholds(house, userId);
            }

        }
    }

    /**
     * Applies server data in one of two shapes, chosen by its first character: a JSON array of
     * houses or a JSON object for one community. Empty or other input changes nothing and returns
     * false. Returns true when a stored house, the session or the community changed.
     */
    final boolean applyHouseData(String houseJson) throws JSONException {
        boolean changed = false;
        if (!TextUtils.isEmpty(houseJson)) {
            if (houseJson.startsWith("[")) {//houses list
                JSONArray jsonArray = new JSONArray(houseJson);
                // Communities are rebuilt from scratch from the array below.
                houseRepository.deleteCommunitiesByHouseholds(getUserId());
                // Snapshot of the user's houses before the update. Each house seen in the payload
                // is removed from it at the end of the loop, so afterwards it holds only houses
                // gone from the server. Example: before [A, B] with payload [A, C] leaves [B],
                // which is unlinked below.
                List housesBeforeChanged = getHouses();
                EventList list = new EventList();
                Log.i(LOG_TAG, "house json length " + jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject houseObject = jsonArray.getJSONObject(i);
                    House aHouse = new House(houseObject);
                    CommunityDiagram communityDiagram = new CommunityDiagram(houseObject);
                    houseRepository.addCommunity(getUserId(), aHouse, communityDiagram);
                    // contains relies on House equality; only houses new to this user get linked.
                    if (!housesBeforeChanged.contains(aHouse)) {
                        houseRepository.linkHouseToHouseholds(aHouse, getUserId());
                    }
                    House oldHouse = houseRepository.findHouseById(aHouse.getId());
                    if (oldHouse != null) {
                        // When content is unchanged, only a house whose config file is missing is
                        // touched: its local and unzip paths are cleared and stored.
                        if (!oldHouse.isContentChanged(aHouse)) {
                            if (!oldHouse.isConfigFileExisting()) {
                                oldHouse.setConfigLocalPath("");
                                oldHouse.setConfigUnzipPath("");
                                houseRepository.updateHouse(oldHouse);
                                list.addEvent(oldHouse);
                                changed = true;
                            }
                        } else {
                            // When content changed, the new fields are copied over. The room
                            // setting cache is dropped if the config file is gone.
                            oldHouse.updateFrom(aHouse);
                            houseRepository.updateHouse(oldHouse);
                            list.addEvent(oldHouse);
                            changed = true;
                            if (!oldHouse.isConfigFileExisting()) {
                                RoomSettingService roomSettingService = (RoomSettingService) getServiceManager().getService(RoomSettingService.TAG);
                                if (roomSettingService != null) {
                                    roomSettingService.clearSettingCache(oldHouse);
                                }
                            }
                            // If the changed house is the one in use, the saved id is blanked
                            // first so getCurrentSession picks through findValidHouse instead of
                            // the stored id. The old controller is disposed only after the new one
                            // is built.
                            if (currentSession != null && currentSession.getHouse().getId().equalsIgnoreCase(aHouse.getId())) {
                                preferences.putValue(String.valueOf(getUserId()), "");
                                HouseController czs = currentSession;
                                currentSession = null;
                                getCurrentSession();
                                czs.dispose();
                                changed = true;
                            }
                        }
                    } else {
                        houseRepository.addHouse(aHouse, getUserId());
                        list.addEvent(aHouse);
                        changed = true;
                    }

                    housesBeforeChanged.remove(aHouse);
                }
                persistHouses(housesBeforeChanged);
                // A session whose house dropped out of the payload is rebuilt the same way. With
                // no session, one is restored if any valid house exists.
                if (currentSession != null) {
                    boolean found = false;
                    for (Iterator it = housesBeforeChanged.iterator(); it.hasNext(); ) {
                        House h = (House) it.next();
                        if (TextUtils.equals(h.getId(), currentSession.getHouse().getId())) {
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        preferences.putValue(String.valueOf(getUserId()), "");
                        HouseController czs = currentSession;
                        currentSession = null;
                        getCurrentSession();
                        czs.dispose();
                    }
                } else {
                    getCurrentSession();
                }

                // Listeners get every house added or updated in this pass; the list can be empty.
                EventBus.getDefault().post(list);
            } else if (houseJson.startsWith("{")) {//communty
                // Community branch: all current houses are unlinked, and the given community
                // becomes the stored community and the current house info.
                persistHouses(getHouses());
                houseRepository.deleteCommunitiesByHouseholds(getUserId());
                JSONObject communityObject = new JSONObject(houseJson);
                CommunityDiagram community = new CommunityDiagram(communityObject);
                houseRepository.updateCommunity(community);
                currentHouseInfo = community;
                // The session is dropped with no replacement. ReadingHolder(null) tells listeners
                // there is no controller, and the old one is disposed after the events and package
                // scans.
                HouseController czs = currentSession;
                currentSession = null;
                Log.d("home", "send home changed event");
                EventBus.getDefault().post(new ReadingHolder(null));
                EventBus.getDefault().post(new HandleHolder(currentHouseInfo));
                ProfilesWidget.sendUpdateBroadcast(context);

                DPhoneServiceSwitch.getInstance().scanPackages(context, context.getPackageManager());
                LoginReceiverSwitch.getInstance().scanPackages(context, context.getPackageManager());
                Log.d("onEvent", "send event");
                if (czs != null) {
                    czs.dispose();
                }
                changed = true;
            }
        }
        return changed;
    }

    private String getAccessToken() {
        return userService.getUser().getSessionToken();
    }

    /**
     * String form of the user's id; it is also the preferences key for the selected house id.
     */
    private String getUserId() {
        return "" + userService.getUser().getUserId();
    }

    @Override
    public String getServiceName() {
        return LOG_TAG;
    }

    @Override
    public void selectHouse(House house) {
        HouseController czs = null;
        if (currentSession != null) {
            czs = currentSession;
        }
        if (house != null && house.isConfigured()) {
            synchronized (houseRepository) {
                currentHouseInfo = houseRepository.findCommunityByHousesholds(getUserId(), house);
            }
        } else {
            List communities = new ArrayList();
            synchronized (houseRepository) {
                communities = houseRepository.queryCommunitiesByHouseholds(getUserId());
            }
            if (communities.size() > 0) {
                currentHouseInfo = (CommunityDiagram) communities.get(0);
            }
        }
        EventBus.getDefault().post(new HandleHolder(currentHouseInfo));
        if (house != null) {
            currentSession = new HouseController(house);
            currentSession.pullAllDeviceStatus();
            EventBus.getDefault().post(new ReadingHolder(currentSession));
            ProfilesWidget.sendUpdateBroadcast(context);
            preferences.putValue(getUserId(), house.getId());
        }
        if (czs != null) {
            czs.dispose();
        }
    }

    @Override
    public void loadSettings(SettingsCallback callback) {
        // Sends the session token as a GET; SettingsResponseHandler receives the reply along with
        // this service and the callback.
        String token = getAccessToken();

        RequestParams params = new RequestParams();
        params.put("session_token", token);
        String url = "https://home-api.example/api/dwellings/get_settings";
        httpClient.get(context, url, params, new SettingsResponseHandler(this, callback));
    }

    @Override
    public void onCanceled(String path) {
    }

    @Override
    public void loadQrCode(String dwellingId, QrCodeCallback callback) {
        // Each POST here and below carries the session token plus its own fields; ResponseHandler
        // parses the reply and passes it to the callback.
        RequestParams params = new RequestParams();
        params.put("session_token", getAccessToken());
        params.put("dwelling_id", dwellingId);

        String url = "https://home-api.example/api/dwellings/get_qrcode";
        httpClient.post(context, url, params, new ResponseHandler(this, callback));
    }

    @Override
    public void addOccupantByQrCode(String data, QrOccupantCallback callback) {
        RequestParams params = new RequestParams();
        params.put("session_token", getAccessToken());
        params.put("qr_code", data);
        Log.d(LOG_TAG, "params qr_code=" + data);

        String url = "https://home-api.example/api/dwellings/add_occupant_qrcode";
        httpClient.post(context, url, params, new ResponseHandler(this, callback));
    }

    @Override
    public void updateNickname(String dwellingId, String nickname, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("session_token", getAccessToken());
        params.put("dwelling_id", dwellingId);
        params.put("nickname", nickname);

        String url = "https://home-api.example/api/dwellings/update_dwelling_nickname";
        // NicknameUpdateHandler also gets the id and nickname so it can update the local house on
        // success.
        httpClient.post(context, url, params, new NicknameUpdateHandler(this, callback, dwellingId, nickname));
    }

    @Override
    public void addOccupant(String dwellingId, String userId, OccupantCallback callback) {
        RequestParams params = new RequestParams();
        params.put("session_token", getAccessToken());
        params.put("dwelling_id", dwellingId);
        params.put("user_id", userId);

        String url = "https://home-api.example/api/dwellings/add_occupant";
        httpClient.post(context, url, params, new ResponseHandler(this, callback));
    }

    @Override
    public void onFinished(String path, List herdElems) {
        if (herdElems == null || herdElems.size() == 0 || isStopped()) {
            return;
        }
        synchronized (houseRepository) {
            for (Iterator it = herdElems.iterator(); it.hasNext(); ) {
                House house = (House) it.next();
                houseRepository.updateHouse(house);
            }
        }
        getCurrentSession();
    }

    @Override
    public void stop() {
        // Undoes the constructor in order: receivers off, pending requests for this context
        // cancelled with interruption, repository cleared, then EventBus unregistered.
        super.stop();
        context.unregisterReceiver(pushReceiver);
        context.unregisterReceiver(loginReceiver);
        httpClient.cancelRequests(context, true);
        synchronized (houseRepository) {
            houseRepository.clearAll();
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public List getHouses() {
        synchronized (houseRepository) {
            List list = houseRepository.queryHousesByHouseholds(getUserId());
            Log.d(LOG_TAG, "House size : " + list.size());
            return list;
        }
    }

    @Override
    public HouseController getCurrentSession() {
        if (currentSession == null) {
            String id = preferences.getValue(getUserId());
            List houses = getHouses();

            House targetHouse = null;
            if (houses.size() > 0) {
                if (TextUtils.isEmpty(id)) {
                    targetHouse = findValidHouse(houses);
                } else {

                    synchronized (houseRepository) {
                        targetHouse = houseRepository.findHouseById(id);
                    }
                    if (targetHouse == null || houses.indexOf(targetHouse) == -1 || !targetHouse.isConfigured() || !targetHouse.isConfigFileExisting()) {
                        targetHouse = findValidHouse(houses);
                    }
                }

            }
            if (targetHouse != null) {
                selectHouse(targetHouse);
            }
        }
        return currentSession;
    }

    @Override
    public FileDownloader getHouseCache() {
        if (houseCache == null) {
            CacheManagerService cacheManager = (CacheManagerService) serviceLocator.getService(ServiceManager.cacheManagerService);
            File cacheDir = cacheManager.getCacheDir(HOUSE_CACHE_NAME, 8);
            houseCache = DownloaderFactory.create(cacheDir.getAbsolutePath(), this);
        }
        return houseCache;
    }

    @Override
    public CommunityDiagram getCurrentHouseInfo() {
        return currentHouseInfo;
    }

    @Override
    public String getCurrentHouseId() {
        return currentSession != null ? currentSession.getHouse().getConfigUnzipPath() : null;
    }

    /**
     * Publishes a REQ_UPDATE request for the current house over the middleware client, shaped as
     * {type: CLIENT_PUBLISH, msg: {SubType, Type, HouseId}}. Nothing is sent with no session or
     * when the client is missing or not connected, and no error is reported then.
     */
    public void subscribeHouseUpdates() throws JSONException {
        if (currentSession != null) {
            JSONObject esObj = new JSONObject();
            esObj.put("type", "CLIENT_PUBLISH");
            JSONObject msgObj = new JSONObject();
            msgObj.put("SubType", "vlinControl");
            msgObj.put("Type", "REQ_UPDATE");
            msgObj.put("HouseId", currentSession.getHouseId());
            esObj.put("msg", msgObj);
            MiddlewareService middlewareService = (MiddlewareService) getServiceManager().getService(ServiceManager.middlewareService);
            BaseLineTeleportClient client = middlewareService.getClient();
            if (client != null && client.getStatus() == TeleportClient.CONNECTED) {
                client.sendSubscribe(esObj);
            }
        }
    }

    /**
     * EventBus handler for LoginMode. When the user id differs from the last one seen, ignoring
     * case, the controller is disposed and the session and house info are cleared, so the next
     * getCurrentSession loads the new user's house.
     */
    public void onEvent(LoginMode mode) {
        String currentId = getUserId();
        if (!currentId.equalsIgnoreCase(lastUserId)) {
            if (currentSession != null) {
                currentSession.dispose();
                currentSession = null;
            }
            if (currentHouseInfo != null) {
                currentHouseInfo = null;
            }
            lastUserId = currentId;
        }
    }
}
