/*
 * Routes media transfer callbacks to the surveillance bean registered for the alarm each event
 * belongs to. Every event carries a JSON string in its "description" field; parsing it and reading
 * "alarm_id" gives the map key, so a bean must be attached before its events arrive or they are
 * dropped. Attaching another bean with the same alarm id replaces the earlier one.
 */
package com.valtalin.surveillance.utils.progress;

import android.util.Log;

import com.valtalin.surveillance.bean.MemorySurvaillanceBean;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton. attach, detach, clearMonitors and the progress, error and file callbacks
 * hold lock while touching the map.
 */
public class ProgressMonitorImpl implements ProgressMonitor {
	private static final String TAG = ProgressMonitorImpl.class.getSimpleName();	

	private static ProgressMonitorImpl instance = null;
	private HashMap<String, MemorySurvaillanceBean> monitors;
	/**
	 * Guards monitors; the beans' callbacks also run while it is held, so a slow callback delays
	 * attach and detach on other threads.
	 */
	private Object lock;
	
    private ProgressMonitorImpl() {
		this.monitors = new HashMap<String, MemorySurvaillanceBean>();
		this.lock = new Object();
	}
	
	public static synchronized ProgressMonitor getInstance() {
		if (instance == null) {
			instance = new ProgressMonitorImpl();
		}
		
		return instance;
	}
	
	@Override
	public void clearMonitors() {
		synchronized (lock) {
			this.monitors.clear();
		}
	}
	
	@Override
	public void attach(MemorySurvaillanceBean msb) {
		synchronized (lock) {
			String alarmId = msb.getUnionModel().getModel().getEntity().getAlarmId();
			Log.d(TAG, "attachMonitorQueue: "+alarmId);
			monitors.put(alarmId, msb);
		}
	}
	
	@Override
	public void onError(JSONObject fm, String error) {
		Log.i("USJJDHGSYDYS", "ProgressMonitorImpl.onFileError()..");
		try {
			// For example, a description of {"alarm_id":"42"} routes the error to the bean
			// attached under "42"; a missing field or bad JSON is caught and only printed.
			String description = fm.getString("description");
			JSONObject json = new JSONObject(description);
			String alarmId = json.getString("alarm_id");
			synchronized (lock) {
				MemorySurvaillanceBean msb = monitors.get(alarmId);
				if (msb != null)
					msb.onFileError(fm, error);
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onTimeUpdate(JSONObject fm, double progress, double speed) {
		try{
			String description = fm.getString("description");
			JSONObject json = new JSONObject(description);
			
			String alarmId = json.getString("alarm_id");
			Log.d("down1", "alarmId-- "+alarmId);
			synchronized (lock) {
				MemorySurvaillanceBean msb = monitors.get(alarmId);
				
				Log.d("op", "---Percentage " + progress + " speed " + speed +" alarm_id "+ alarmId + " msb " + msb);
				if (msb != null) {
					// Progress goes to the bean's delegate task, which stores it and informs that
					// task's listener.
					ProgressTask pt = msb.getDelegateReceiver();
					pt.updateProgress(progress, speed);
				}
			}
			
		} catch(Exception e){
			e.printStackTrace();
		}
	
	}

	@Override
	public boolean accepts(JSONObject fm) {
		boolean suited = false;
		if(fm != null) {
			Log.i("USJJDHGSYDYS", "ProgressMonitorImpl.isMatch().." + fm.toString());
			String msg = fm.toString();
			// A plain substring test on the whole serialized event, so the text may match inside
			// any field or value, not only as a key.
			if (msg.contains("vlincamvideo") || msg.contains("alarm_id")) {
				suited = true;
			}
		}

		return suited;
	}
	
	@Override
	public void detach(MemorySurvaillanceBean msb) {
		synchronized (lock) {
			String alarmId = msb.getUnionModel().getModel().getEntity().getAlarmId();
			monitors.remove(alarmId);
		}
	}

	@Override
	public void onLoad(JSONObject fm) {
			Log.i("USJJDHGSYDYS", "ProgressMonitorImpl.onFile()..");
		try {
			// Unlike the progress and error callbacks, file completion is routed only for events
			// this monitor accepts.
			if (accepts(fm)) {
				String description = fm.getString("description");
				JSONObject json = new JSONObject(description);
				String alarmId = json.getString("alarm_id");

				synchronized (lock) {
					MemorySurvaillanceBean msb = monitors.get(alarmId);
					if (msb != null) {
						msb.onFile(fm);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
