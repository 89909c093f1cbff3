// Stand-in for Baidu's statistics SDK (StatService): there is no statistics service here, so the
// page start and end calls do nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	private StatService() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
