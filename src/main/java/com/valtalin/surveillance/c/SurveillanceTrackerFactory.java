/*
 * Caches one shared tracker and builds a new one only when none exists or the requested user id
 * differs from the cached one.
 */
package com.valtalin.surveillance.c;

import android.content.Context;
import android.text.TextUtils;

public class SurveillanceTrackerFactory {
	
	private static UserActionTracker instance=null;
	
	
	/**
	 * 获取用户监控操作跟踪器
	 * @param context
	 * android上下文
	 * 
	 * @param userId
	 * 用户Id
	 * 
	 * @return
	 * 跟踪器对象实例
	 */
	public static SurveillanceListener getTracker(
			Context context,String userId) {
		
		if (context == null)
			throw new NullPointerException("context can't be null.");

		if (TextUtils.isEmpty(userId))
			throw new IllegalArgumentException("user id can't be null.");

		// The comparison ignores case: asking for "ab12" and then "AB12" returns the first
		// tracker, still bound to the first context, while "cd34" replaces it.
		if(instance==null){
			instance=new UserActionTracker(context, userId);
		}else if(!instance.getUserId().equalsIgnoreCase(userId)){
			instance=new UserActionTracker(context, userId); 
		}
		return instance;
	}

	/**
	 * Clears the cache, so the next getTracker call always builds a new tracker.
	 */
	public static void reset() {
		instance=null;
	}
}
