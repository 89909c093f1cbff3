/*
 * Reports whether the top activity of the most recent running task belongs to the given package,
 * using ActivityManager.getRunningTasks with a limit of one.
 */
package com.telvorix.plugin.core.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class TopActivityChecker {
	
	public static boolean isPackageOnTop(Context context, String packageName){
		// Empty or null names are rejected before any system call is made.
		if(TextUtils.isEmpty(packageName)){
			throw new IllegalArgumentException("packageName can't be empty.");
		}
		
		ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		
		// Asks only for the most recent task; an empty list leaves the result false.
		List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
		if(!taskInfo.isEmpty()){
			ComponentName topActivity = taskInfo.get(0).topActivity;
			Log.d("tes","topActivity "+topActivity.getPackageName());
			if(topActivity.getPackageName().equals(packageName)){
				return true;
			}
		}
		
		return false;
	}

}
