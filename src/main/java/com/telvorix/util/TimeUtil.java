/*
 * Formats Unix timestamps, given in seconds, as text relative to the current clock. Both methods
 * share one lazily created Calendar, which each call clears and loads with the timestamp before
 * reading fields.
 */
package com.telvorix.util;

import java.util.Calendar;

public class TimeUtil {
	
	public static String formatTimestamp(long timestamp){
		long now_stamp = System.currentTimeMillis() / 1000;
		// Whole days elapsed, truncated: 90000 seconds ago gives 1 and 80000 gives 0.
		int super_day = (int)((now_stamp - timestamp) / 86400);
		
		Calendar ca = getCalendar();
		ca.clear();
		ca.setTimeInMillis(timestamp * 1000);
		
		// Fields are not zero-padded, so 09:05:03 prints as "9:5:3".
		String show;
		if(super_day >= 1){
			//超过1天，返回年-月-日
			show = ca.get(Calendar.YEAR) + "-" + (ca.get(Calendar.MONTH) + 1)
					+ "-" + ca.get(Calendar.DATE);
		}else{
			//小于1天，只返回时间
			show = ca.get(Calendar.HOUR_OF_DAY) + ":" + ca.get(Calendar.MINUTE)
					+ ":" + ca.get(Calendar.SECOND);
		}
		
		return show;
	} 
	
	private static Calendar calendar = null;
	
	private static Calendar getCalendar(){
		if(calendar == null){
			calendar = Calendar.getInstance();
		}
		
		return calendar;
	}
	
	public static String formatRelativeTime(long timestamp){
		long now_stamp = System.currentTimeMillis() / 1000;
		int super_day = (int)((now_stamp - timestamp) / 86400);
		
		Calendar ca = getCalendar();
		ca.clear();
		ca.setTimeInMillis(timestamp * 1000);
		
		String show = "";
		// Order of cases: more than 30 days gives the date, 4 to 30 days a fixed phrase, other
		// non-zero counts "N天前", and 0 the time or "刚刚". Future timestamps give negative counts
		// and land in the "N天前" branch.
		if(super_day > 30){
			//超过一个月
			show = ca.get(Calendar.YEAR) + "-" + (ca.get(Calendar.MONTH) + 1) + "-"
					+ ca.get(Calendar.DATE);
			
		}else if(super_day > 3 && super_day <= 30){
			show = "一月内";
			
		}else if(super_day != 0){
			show = super_day + "天前";
			
		}else if(super_day == 0){
			int hour = ca.get(Calendar.HOUR_OF_DAY);
			int min = ca.get(Calendar.MINUTE);
			
			// "刚刚" is shown when the timestamp is less than 30 minutes old.
			if(now_stamp - timestamp < 30 * 60){
				show = "刚刚";
			}else{
				show = hour + ":" + min + ":" + ca.get(Calendar.SECOND);
			}
		}
				
		return show;
	}
}
