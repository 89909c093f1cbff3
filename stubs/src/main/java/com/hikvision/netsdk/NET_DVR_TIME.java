// Stand-in for the network-camera SDK's NET_DVR_TIME: a date and time for playback by time.
package com.hikvision.netsdk;

public class NET_DVR_TIME {

	public int dwYear;
	public int dwMonth;
	public int dwDay;
	public int dwHour;
	public int dwMinute;
	public int dwSecond;
}
