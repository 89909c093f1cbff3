/*
 * Fetches air-quality data for one community on a schedule: startUpdating stores the count and
 * community id and schedules run every hour, starting at once, on a single-thread executor. run
 * calls requestData, which adds the user's session token and issues a GET whose reply passes
 * through ResponseCallbackWrapper to AirQualityResponseHandler; that handler refills airQualities
 * under dataLock and calls notifyListeners. Listeners live in a list guarded by listenersLock, and
 * stop cancels the schedule and clears them.
 */
package com.valtalin.weather.core.airquality;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.telvorix.toolkit.BaseService;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.toolkit.ServiceManagerHolder;
import com.telvorix.user.service.UserService;
import com.telvorix.util.HttpRequestHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Air Quality Service for the specified the community.
 * get json array;parse response json data to List of AirQuality.
 * each elements describes air-quality for a community.
 */

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class AirQualityService extends BaseService implements Runnable {

    private static final String SERVICE_URL = "https://api.example/api/information/get_air_quality";
    public static final String TAG = AirQualityService.class.getSimpleName();
    final static String LOG_TAG = TAG;

    private List listeners = new ArrayList();
    private Object listenersLock = new Object();

    private ScheduledThreadPoolExecutor scheduler = null;

    /**
     * Placeholder values until startUpdating runs; the non-null "NULL" id makes the first
     * startUpdating call with any other id take the restart path.
     */
    private int count = -1;
    private String communityId = "NULL";

    /**
     * One handler instance is reused for every scheduled request.
     */
    private AirQualityResponseHandler responseHandler = new AirQualityResponseHandler(this);
    
	private ServiceManager serviceManager;
	private UserService userService;
    /**
     * Prevents scheduling the task twice; stop resets it.
     */
    private boolean scheduled = false;

    /**
     * Package-private so AirQualityResponseHandler can refill the list under this lock.
     */
    Object dataLock = new Object();
    List airQualities = null;

    private AsyncHttpClient httpClient = null;

	public AirQualityService(){
        super();
        this.httpClient = HttpRequestHelper.getClient();
		this.serviceManager = ServiceManagerHolder.getInstance().getServiceManager();
		
		this.userService = (UserService)this.serviceManager.getService(ServiceManager.userService);
		
	}

    /**
     * Skips the request with an error log when no UserService was obtained at construction; the
     * callback is wrapped so API-level failures reach its onFailure.
     */
    private void requestData(int count, String communityId, AsyncHttpResponseHandler callback){
        RequestParams params = AirQualityParams.createCommunityParams(count, communityId);
		if(this.userService != null){
			// logged before the session token is added so the token never reaches the log
			Log.d(LOG_TAG, "params " + params);
			params.put("session_token", this.userService.getUser().getSessionToken());
			this.httpClient.get(SERVICE_URL, params, new ResponseCallbackWrapper(this, callback));
		}else{
			Log.e(LOG_TAG, "no user ? skip request execute for update pm25 ");
		}
    }

    /**
     * Hands each listener the shared airQualities list itself, not a copy, while holding the
     * listener lock.
     */
    final void notifyListeners(){
        synchronized (listenersLock) {
            for (Iterator iter = listeners.iterator(); iter.hasNext(); ) {
                AirQualityListener l = (AirQualityListener) iter.next();
                l.onAirQualityUpdated(airQualities);
            }
        }
    }

    @Override
    public String getServiceName() {
        return TAG;
    }

    /**
     * When the new id differs from the current one, ignoring case, stop() would drop the
     * listeners, so they are copied and restored and a new executor is created; with scheduled now
     * false, the block below schedules afresh. Calling again with the same id only updates count.
     */
    public synchronized void startUpdating(int count, String communityId){
        if(this.communityId != null && !this.communityId.equalsIgnoreCase(communityId)){
            synchronized (listenersLock) {
                List kept = new ArrayList(listeners);
                stop();
                listeners.addAll(kept);
            }
            scheduler = new ScheduledThreadPoolExecutor(1);
        }
        if(null == communityId){
            throw new NullPointerException("Community Id Can't be null.");
        }
        this.count = count;
        this.communityId = communityId;
        if(!scheduled){
            if(scheduler == null){
                scheduler = new ScheduledThreadPoolExecutor(1);
            }
            // An initial delay of 0 fetches immediately, then once every hour.
            scheduler.scheduleAtFixedRate(this, 0, 1, TimeUnit.HOURS);
            scheduled = true;
        }
    }

    /**
     * Duplicates are ignored, so a listener is notified once per update.
     */
    public void addListener(AirQualityListener listener){
        if(!listeners.contains(listener)) {
            synchronized (listenersLock) {
                listeners.add(listener);
            }
        }
    }

    /**
     * shutdownNow interrupts the running fetch, the wait is capped at one second, and listeners
     * are cleared too, which is why startUpdating saves them first.
     */
    @Override
    public void stop() {
        super.stop();
        Log.d(LOG_TAG, "dispose... " + this);
        if(scheduler != null){
            scheduler.shutdownNow();
            try {
                scheduler.awaitTermination(1000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException ex) {
                // NOP
            }
            scheduler = null;
        }
        scheduled = false;
        synchronized (listenersLock) {
            listeners.clear();
        }
    }

    public void removeListener(AirQualityListener listener){
        synchronized (listenersLock) {
            listeners.remove(listener);
        }
    }

    /**
     * Null until the first non-empty response; the lock covers only reading the reference, and the
     * returned list is the one later updates refill.
     */
    public List getAirQualities(){
        synchronized(dataLock) {
            return airQualities;
        }
    }

    /**
     * Stops the scheduler when the garbage collector finalizes a service that was never stopped
     * explicitly.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        stop();
    }

    /**
     * Runs on the scheduler thread and only starts the asynchronous request; results arrive later
     * through the response handler.
     */
    @Override
    public void run() {
        Log.d(LOG_TAG, "updating... " + this);
        requestData(this.count, this.communityId, this.responseHandler);
    }
}
