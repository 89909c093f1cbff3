/*
 * A RealTimeSurfaceView for the door-phone stream. It claims only pushes whose metadata mentions
 * realtimedoorphone and supplies a cached start request on the vlincam path, while startStream and
 * stopStream are empty.
 */
package com.valtalin.dphone.view;

import android.content.Context;
import android.util.AttributeSet;

import com.valtalin.dphone.util.StartCommandBuilder;
import com.valtalin.surveillance.json.MessageJsonBuilder;
import com.valtalin.surveillance.json.RequestJsonBuilder;
import com.valtalin.surveillance.utils.HouseUtils;
import com.valtalin.surveillance.view.RealTimeSurfaceView;

import org.json.JSONException;
import org.json.JSONObject;

public class DPhoneRealtimeView extends RealTimeSurfaceView {
	
	private JSONObject requestJson;

	public DPhoneRealtimeView(Context context) {
		super(context);
	}

	public DPhoneRealtimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DPhoneRealtimeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void startStream() {

	}

	@Override
	protected void stopStream() {

	}

	/**
	 * Matches against the full JSON text, so the marker may appear in any field.
	 */
	@Override
	public boolean acceptsPush(JSONObject meta){
		if(meta != null && meta.toString().contains("realtimedoorphone"))
			return true;
		return false;
	}

	@Override
	protected JSONObject getRequestJson() {
		// Built on the first call and reused; a JSONException is rethrown unchecked because this
		// override does not declare it.
		if (requestJson == null) {
			try {
			requestJson = MessageJsonBuilder.buildBody(RequestJsonBuilder.buildClientParams("ccu",
					HouseUtils.getHouseId(getContext())), false, StartCommandBuilder.buildStartCommand());
			requestJson.put("path", "vlincam");
			} catch (JSONException e) {
				throw new RuntimeException(e);
			}
		}
		
		return requestJson;
	}
}
