package com.valtalin.dphone.util;

import android.content.Context;

public class ClientInfo {
    private static final String TAG = ClientInfo.class.getSimpleName();

    public static String getClientId(Context ctx) {
    	return null;
    }
}
