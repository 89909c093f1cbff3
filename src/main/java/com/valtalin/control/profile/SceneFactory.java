/*
 * Creates scene objects by type code: createScene makes blank scenes, and parseScene builds them
 * from a profile JSON whose Udm string holds UdmType. Both return null for an unknown type, and
 * parseScene also returns null when Udm is empty.
 */
package com.valtalin.control.profile;

import android.text.TextUtils;
import android.util.Log;

import com.valtalin.control.core.device2.HouseController;

import org.json.JSONException;
import org.json.JSONObject;

public final class SceneFactory {

    private static final String TAG = SceneFactory.class.getSimpleName();

    public static final ControlProfile createScene(int profileType) {
        ControlProfile profile = null;
        switch(profileType) {
            case BatchScene.TYPE_BATCH :
                profile = new BatchScene();
                break;
            case ClockingScene.TYPE_CLOCKING :
                profile = new ClockingScene();
                break;
        }
        return profile;
    }
    
	/**
	 * A missing Udm or UdmType makes getString or getInt throw JSONException; an unknown type is
	 * logged as a warning and gives null.
	 */
	public static final ControlProfile parseScene(JSONObject profileInfo, HouseController room) throws JSONException {
		ControlProfile profile = null;
        String udmData = profileInfo.getString("Udm");
        if (!TextUtils.isEmpty(udmData)) {
            JSONObject udm = new JSONObject(udmData);
            int type = udm.getInt("UdmType");
            switch (type) {
            case BatchScene.TYPE_BATCH:
            	profile = new BatchScene(profileInfo, room);
                break;

            case ClockingScene.TYPE_CLOCKING:
                profile = new ClockingScene(profileInfo, room);
                break;
            
            default:
                Log.w(TAG, "unknwon device type " + type);
                break;
            }
        }
        return profile;
    }

}
