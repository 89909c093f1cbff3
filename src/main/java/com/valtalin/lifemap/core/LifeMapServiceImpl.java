/*
 * Loads the community, business-type and business lists for the current house's community. It
 * reads them from the file cache when present and otherwise requests them over HTTP, with the
 * callbacks parsing and caching the results. Each apply step replaces one shared list under a lock
 * on httpClient and posts an EventBus event. A reload is triggered by refreshCommunity or by a
 * HandleHolder event. Alongside this, a single-shot location request stores the latest coordinate
 * and posts it as a LocationHolder.
 */
package com.valtalin.lifemap.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import de.greenrobot.event.EventBus;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device2.ApiResponse;
import com.valtalin.control.core.device2.CommunityDiagram;
import com.valtalin.control.core.event.HandleHolder;
import com.valtalin.lifemap.core.event.BusinessListLoadedEvent;
import com.valtalin.lifemap.core.event.BusinessListRefreshEvent;
import com.valtalin.lifemap.core.event.CategoryListRefreshEvent;
import com.valtalin.lifemap.core.event.LocationHolder;
import com.valtalin.lifemap.core.model.Business;
import com.valtalin.lifemap.core.model.BusinessType;
import com.valtalin.lifemap.core.model.Community;
import com.valtalin.lifemap.core.model.Coordinate;
import com.telvorix.base.activity.BaseApplication;
import com.telvorix.toolkit.BaseService;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.toolkit.ServiceManagerHolder;
import com.telvorix.user.service.UserService;
import com.telvorix.util.HttpRequestHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LifeMapServiceImpl extends BaseService implements BDLocationListener, LifeMapService {
    private static final String COMMUNITIES_URL = "https://directory.example/api/directories/get_communities";
    private static final String BUSINESSES_URL = "https://directory.example/api/directories/get_businesses";
    private static final String BUSINESS_TYPES_URL = "https://directory.example/api/directories/get_business_types";


    /**
     * The three lists below are guarded by synchronizing on httpClient, which serves only as the
     * lock object.
     */
    private List communities = new ArrayList();
    private List businesses = new ArrayList();
    private List businessTypes = new ArrayList();
    private Coordinate location;

    HouseManageService houseManageService;

    private Context appContext;

    private UserService userService;
    private AsyncHttpClient httpClient;
    private LocationClient locationClient;
    /**
     * Built with this service as its argument.
     */
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
    /**
     * Package-private because the callbacks write responses through it.
     */
    LifeMapCache cache;

    /**
     * Registers with EventBus.getDefault() and a connectivity receiver and starts locating at once. stop() undoes
     * each of these.
     */
    public LifeMapServiceImpl() {
        EventBus.getDefault().register(this);
        appContext = BaseApplication.getInstance();
        ServiceManager serviceManager = ServiceManagerHolder.getInstance().getServiceManager();
        this.houseManageService = (HouseManageService) serviceManager.getService(ServiceManager.houseManageService);
        userService = (UserService) serviceManager.getService(ServiceManager.userService);
        this.httpClient = HttpRequestHelper.getClient();
        this.cache = new LifeMapCache(appContext, serviceManager);
        this.appContext.registerReceiver(connectivityReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));

        startLocation();
    }

    final void fetchCommunities(String communityId) {
        RequestParams requestParams = new RequestParams();
        Log.d(TAG, "asyncCommunitiesFromNet");
        // Needs a logged-in user; the session token comes from that user.
        requestParams.put("session_token", userService.getUser().getSessionToken());
        requestParams.put("community_id", communityId);
        httpClient.get(appContext, COMMUNITIES_URL, requestParams, new CommunitiesCallback(this, communityId));
    }

    final void fetchBusinesses(String communityId) {
        RequestParams requestParams = new RequestParams();
        Log.d(TAG, "asyncBusinessesFromNet");
        requestParams.put("session_token", userService.getUser().getSessionToken());
        requestParams.put("community_id", communityId);
        httpClient.get(appContext, BUSINESSES_URL, requestParams, new BusinessesCallback(this, communityId));
    }

    /**
     * Only the session token is sent. The community id reaches the callback and is used only as
     * its cache key.
     */
    final void fetchBusinessTypes(String communityId) {
        RequestParams requestParams = new RequestParams();
        Log.d(TAG, "asyncBusinessTypeFromNet");
        requestParams.put("session_token", userService.getUser().getSessionToken());
        httpClient.get(appContext, BUSINESS_TYPES_URL, requestParams, new BusinessTypesCallback(this, communityId));
    }

    /**
     * Parsing happens outside the lock, and the clear plus addAll happen inside it, so readers
     * never see a half-filled list. The posted event carries the parsed list, not the shared one.
     */
    final void applyBusinesses(String json) {
        List list;
        list = parseBusinesses(json);
        synchronized (httpClient) {
            businesses.clear();
            businesses.addAll(list);
        }
        EventBus.getDefault().post(new BusinessListRefreshEvent(list));
    }

    /**
     * 将商家的json字符串解析为数据列表
     * @param json 商家的json字符串
     * @return 商家信息列表
     */
    private List parseBusinesses(String json) {
        List result = new ArrayList();
        JSONObject o = null;
        JSONArray jsonArray = null;
        Log.d(TAG, "parserBusiness  response." + json);
        // Unlike the other two parsers, this one skips empty input and returns an empty list
        // without logging.
        if(!TextUtils.isEmpty(json)){
            try {
                ApiResponse ar = new ApiResponse(json);
                if (ar.isSuccess()) {
                    // Here the data field is an object holding a "businesses" array. For types and
                    // communities, the data field is the array itself.
                    o = new JSONObject(ar.getData());
                    jsonArray = o.getJSONArray("businesses");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        result.add(new Business(jsonArray.getJSONObject(i)));
                    }
                } else {
                    Log.w(TAG, "business response." + json);
                }
            } catch (JSONException e) {
                // A parse error part way through returns the entries added before it.
                Log.w(TAG, "parser business failued.", e);
            }
        }
        return result;
    }


    final void applyBusinessTypes(String json) {
        List list;
        list = parseBusinessTypes(json);
        synchronized (httpClient) {
            businessTypes.clear();

            businessTypes.addAll(list);
        }
        // This event carries the shared businessTypes list, whereas the other two apply methods
        // post their freshly parsed list.
        EventBus.getDefault().post(new CategoryListRefreshEvent(businessTypes));
    }

    private List parseBusinessTypes(String json) {
        List result = new ArrayList();
        JSONArray jsonArray = null;
        try {
            ApiResponse ar = new ApiResponse(json);
            if (ar.isSuccess()) {
                jsonArray = new JSONArray(ar.getData());
                for (int i = 0; i < jsonArray.length(); i++) {
                    result.add(new BusinessType(jsonArray.getJSONObject(i)));
                }
            } else {
                Log.w(TAG, "business type response." + json);
            }
        } catch (JSONException e) {
            Log.w(TAG, "parser businesstypes failued.", e);
        }
        return result;
    }

    final void applyCommunities(String json) {
        List list;
        list = parseCommunities(json);
        synchronized (httpClient) {
            communities.clear();
            communities.addAll(list);
        }
        EventBus.getDefault().post(new BusinessListLoadedEvent(list));
    }

    private List parseCommunities(String json) {
        List result = new ArrayList();
        JSONArray jsonArray = null;
        try {
            ApiResponse ar = new ApiResponse(json);
            if (ar.isSuccess()) {
                jsonArray = new JSONArray(ar.getData());
                for (int i = 0; i < jsonArray.length(); i++) {
                    result.add(new Community(jsonArray.getJSONObject(i)));
                }
            } else {
                Log.w(TAG, "response." + json);
            }
        } catch (JSONException e) {
            Log.w(TAG, "parser Community failued.", e);
        }
        return result;
    }

    /**
     * 重新加载小区是使用的数据，如：商家数据，分类信息等
     */
    private void reloadCommunityData() {
        // The community id comes from the current house; with no house info, nothing is cleared or
        // loaded.
        CommunityDiagram community = houseManageService.getCurrentHouseInfo();
        if (community != null) {
            String communityId = community.getCommunityId();
                // All three lists are emptied first. Fetches are asynchronous, so a list stays
                // empty until its callback applies a response.
                synchronized (httpClient) {
                    businesses.clear();
                    communities.clear();
                    businessTypes.clear();
                }
                // The bare-id entry (communities) decides the path taken. Without it, all three
                // lists are fetched even if the suffixed entries exist.
                String json = cache.readCache(communityId);
                if (TextUtils.isEmpty(json)) {
                    fetchCommunities(communityId);
                    fetchBusinessTypes(communityId);
                    fetchBusinesses(communityId);
                } else {
                    applyCommunities(json);
                    json = cache.readCache(communityId + "_types");
                    if (TextUtils.isEmpty(json)) {
                        fetchBusinessTypes(communityId);
                    } else {
                        applyBusinessTypes(json);
                    }

                    json = cache.readCache(communityId + "_business");
                    if (TextUtils.isEmpty(json)) {
                        fetchBusinesses(communityId);
                    } else {
                        applyBusinesses(json);
                    }
                }
        } else {
            Log.w(TAG, "community info return null...what happen?");
        }
    }

    private void startLocation() {
        LocationClientOption option = new LocationClientOption();

        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setOpenGps(true);// 是否打开GPS
        // A span of 0 asks for a single fix rather than periodic updates; onReceiveLocation then
        // stops the client.
        option.setScanSpan(0);// 设置定位请求时间间隔

        locationClient = new LocationClient(appContext.getApplicationContext());
        locationClient.registerLocationListener(this);
        locationClient.setLocOption(option);
        locationClient.start();
        locationClient.requestLocation();
    }


    @Override
    public Business getBusiness(int businessId) {
        List list;
        synchronized (httpClient) {
            // The search runs over a copy taken under the lock, so it does not hold the lock while
            // looping. It returns the first match or null.
            list = new ArrayList(businesses);
        }
        for (Business business : (List<Business>) list) {
            if (business.getBusinessId() == businessId) {
                return business;
            }
        }
        return null;
    }

    @Override
    public Community getCommunityById(String communityId) {
        List list;
        synchronized (httpClient) {
            list = new ArrayList(communities);
        }
        for (Community community : (List<Community>) list) {
            // Matches on the community id, ignoring case.
            if (community.getCommunityId().equalsIgnoreCase(communityId)) {
                return community;
            }
        }
        return null;
    }

    @Override
    public String getServiceName() {
        return TAG;
    }


    @Override
    public void stop() {
        // Reverses the constructor: EventBus registration, the connectivity receiver and location,
        // and it also cancels pending HTTP requests made with appContext.
        super.stop();
        EventBus.getDefault().unregister(this);
        appContext.unregisterReceiver(connectivityReceiver);
        this.httpClient.cancelRequests(appContext, true);
        this.locationClient.cancleError();
        locationClient.stop();
    }

    /**
     * The getters return the live shared lists, not copies. The lock covers only the return, so
     * later apply or reload calls change what callers hold.
     */
    @Override
    public List getCommunities() {
        synchronized (httpClient) {
            return communities;
        }
    }

    @Override
    public List getBusinesses() {
        synchronized (httpClient) {
            return businesses;
        }
    }

    @Override
    public List getBusinessTypes() {
        synchronized (httpClient) {
            return businessTypes;
        }
    }

    @Override
    public Coordinate getLocation() {
        return this.location;
    }

    @Override
    public void refreshLocation() {
        // The client is stopped after each fix, so it must be started again before a new request.
        if (!this.locationClient.isStarted()) {
            this.locationClient.start();
        }
        locationClient.requestLocation();
    }

    @Override
    public void refreshCommunity() {
        reloadCommunityData();
    }

    /**
     * Delivered by EventBus because the constructor registers this object; each HandleHolder event
     * triggers a full reload.
     */
    public void onEvent(HandleHolder event) {
        Log.d(TAG, "onEvent : CommunityChangedEvent");
        reloadCommunityData();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // The coordinate is stored and posted for every result type, including the failure types
        // listed below.
        this.location = new Coordinate(location.getLongitude(), location.getLatitude());
        Log.d(TAG, "type " + location.getLocType() + " , result " + this.location.toString());
        // 不进行连续定位会在获取过一次定位信息后停止定位事件
        switch (location.getLocType()) {
            case BDLocation.TypeNetWorkLocation://网络定位结果
                locationClient.stop();
                break;
            case 61://GPS定位结果，GPS定位成功会返回此种定位类型
            case 65://定位缓存的结果
            case 66://离线定位结果。通过requestOfflineLocaiton调用时对应的返回结果
            case 67://离线定位失败。通过requestOfflineLocaiton调用时对应的返回结果
            case 68://网络连接失败时，查找本地离线定位时对应的返回结果
            // Every branch stops the client, so at most one result arrives per start.
            default:
                locationClient.stop();
                break;
        }
        EventBus.getDefault().post(new LocationHolder(this.location));
    }
}
