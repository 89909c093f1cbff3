// Stand-in for the Bugly crash reporter: there is no crash service here, so initCrashReport
// only logs that it was called; nothing is reported anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

	private CrashReport() {
	}

	public static void initCrashReport(Context context, String appId, boolean isDebug) {
		Log.i("CrashReport", "stand-in: crash reporting is off (app id " + appId + ")");
	}
}
