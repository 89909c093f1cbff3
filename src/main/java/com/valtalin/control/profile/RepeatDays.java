/*
 * Keeps which of the seven weekdays a scene repeats on, as an insertion-ordered map from day name
 * to Boolean that starts on Sunday. Positions in that order are the day indices: the string
 * constructor reads them and getDayIndices writes them, so "0,2" round-trips to the first and
 * third days. The other methods turn the map into display text or find the next day a given time
 * will fire.
 */
package com.valtalin.control.profile;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RepeatDays {

    /**
     * A LinkedHashMap, so iteration follows weekDayNames order; getDayIndices and getNextDate
     * depend on that order.
     */
    private HashMap dayMap = new LinkedHashMap();
    // the week day starts in sunday
    private final String[] weekDayNames = {"周日","周一","周二","周三","周四","周五","周六"};

    public RepeatDays() {
        resetDays();
    }

    public RepeatDays(String indices) {
        if (TextUtils.isEmpty(indices)) {
            resetDays();
        } else {
            for (int pos = 0; pos < weekDayNames.length; pos++) {
                // Looks for the digit anywhere in the string, which works because indices run 0 to
                // 6 as single digits; e.g. "1,5" enables positions 1 and 5.
                boolean dayEnabled = indices.indexOf(String.valueOf(pos)) != -1;
                dayMap.put(weekDayNames[pos], dayEnabled);
            }
        }
    }

    private void resetDays() {
        for (int index = 0; index < weekDayNames.length; index++) {
            dayMap.put(weekDayNames[index], false);
        }
    }
    
    /**
     * Expects time as hour:minute:second; minute and second are parsed only when the earlier
     * fields tie with now. Starts today if the time is still ahead, otherwise tomorrow, then steps
     * one day at a time to an enabled day, stopping at counter 14. E.g. Wednesday (index 3) at
     * 10:00 with time 08:30:00 starts at 4; if only Monday is on, it reaches 8, which is past 6,
     * so the next-week prefix is used.
     */
    public String getNextDate(String time) {
        Calendar calendar = Calendar.getInstance();
        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        // Calendar counts Sunday as 1, so subtracting one matches the map positions.
        int nowdate = calendar.get(Calendar.DAY_OF_WEEK)-1;
        int hourtime = calendar.get(Calendar.HOUR_OF_DAY);
        int mintime = calendar.get(Calendar.MINUTE);
        int sectime = calendar.get(Calendar.SECOND);
        int noexcute = 0;
        String[] timess = time.split(":");
        int timeFrom = Integer.parseInt(timess[0]);
        
        if(hourtime > timeFrom){
        	noexcute = nowdate+1;
		}else if(hourtime == timeFrom){
			int timeMini = Integer.parseInt(timess[1]);
			if(mintime > timeMini){
				noexcute =  nowdate+1;
			}else if(mintime == timeMini){
				if(sectime >= Integer.parseInt(timess[2])){
					noexcute = nowdate+1;
				}else{
					noexcute = nowdate;
				}
			}else{
				noexcute = nowdate;
			}
		}else{
			noexcute = nowdate;
		}
        //如果想变成周一开始，更改对照数值以及取值方法即可
        boolean exist = true;
        Object obj[] = dayMap.keySet().toArray();
        while(exist){
        	// The modulo wraps counters 7 to 13 back onto the week.
        	boolean ig = (Boolean) dayMap.get(obj[noexcute%7]);
        	if(ig){
        		if(noexcute - nowdate == 0){
        			return "今天"+time;
        		}else if(noexcute - nowdate == 1){
        			return "明天"+time;
        		}else if(noexcute > 6){
        			return "下"+obj[noexcute%7]+time;
        		}else{
        			return obj[noexcute%7]+time;
        		}
        	}
        	noexcute++;
        	if(noexcute >= obj.length+7){
        		exist = false;
        	}
        }
        return "不重复";
    }
 
    /**
     * Returns the live map, so changes made by callers alter this object.
     */
    public HashMap getDayMap() {
        return dayMap;
    }

    /**
     * @return true if every day in selected, return false otherwise.
     */
    public boolean isEveryDay() {
        Collection dayStates = this.dayMap.values();
        boolean everyDay = true;
        for (Object dayState : dayStates) {
            everyDay = everyDay && (Boolean) dayState;
            if (!everyDay) {
                break;
            }
        }
        return everyDay;
    }

    /**
     * @return "每周" followed by the selected day names, or "不重复" if no day is selected
     */
    public String getRepeatText() {
        StringBuilder text = new StringBuilder();
        text.append("每周");
        Set<Map.Entry> entries = dayMap.entrySet();
        int noRepeat = 0;
        for (Map.Entry dayState : entries) {
            if ((Boolean)dayState.getValue()) {
                // Drops the first character of each selected day name before appending it.
                String day = ((String) dayState.getKey()).subSequence(1, ((String) dayState.getKey()).length()).toString();
                text.append(day);
            } else {
                noRepeat++;
            }
        }
        return noRepeat == dayMap.size() ? "不重复" : text.toString();
    }

    /**
     * Joins the positions of enabled days with commas and trims the last comma; with no enabled
     * day the result is an empty string.
     */
    public String getDayIndices() {
        StringBuilder indices = new StringBuilder();
        Collection dayStates = dayMap.values();
        int index = 0;
        for (Object dayState : dayStates) {
            if ((Boolean) dayState) {
                indices.append(index).append(",");
            }
            index++;
        }
        return indices.length() > 0 ? indices.substring(0,
                indices.length() - 1) : "";
    }

    /**
     * @return the weekDayNames
     */
    public String[] getWeekDayNames() {
        return weekDayNames;
    }

    /**
     * Gives the every-day label when all seven days are on; otherwise the first selected name in
     * full and later ones without their first character, comma separated, or the no-repeat text
     * when none is selected.
     */
    @Override
    public String toString() {
        StringBuilder days = new StringBuilder();
        if (isEveryDay()) {
            days.append("每天,");
        } else {
            Set<Map.Entry> entries = this.dayMap.entrySet();
            int index = 0;
            for (Map.Entry entry : entries) {
                if ((Boolean) entry.getValue()) {
                    String dayName = (String) entry.getKey();
                    days.append(index != 0 ? dayName.subSequence(1, dayName.length())
                            : dayName).append(",");
                    index++;
                }
            }
        }
        return days.length() > 0 ? days.substring(0, days.length() - 1)
                : "不重复";
    }

}
