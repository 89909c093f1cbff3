/*
 * The client id is the house id from HouseUtils; ControlClient sends it as the gateway id.
 */
package com.valtalin.dphone.util;

import android.content.Context;

import com.valtalin.surveillance.utils.HouseUtils;

public class ClientInfo {
    private static final String TAG = ClientInfo.class.getSimpleName();

    public static String getClientId(Context ctx) {
    	return HouseUtils.getHouseId(ctx);
    }
}
