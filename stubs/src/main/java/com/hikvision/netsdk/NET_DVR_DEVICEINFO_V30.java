// Stand-in for the network-camera SDK's NET_DVR_DEVICEINFO_V30: what a login learns of the
// device. The stand-in's logins all fail, so it stays empty.
package com.hikvision.netsdk;

public class NET_DVR_DEVICEINFO_V30 {

	public byte[] sSerialNumber = new byte[48];
	public byte byChanNum;
	public byte byStartChan;
}
