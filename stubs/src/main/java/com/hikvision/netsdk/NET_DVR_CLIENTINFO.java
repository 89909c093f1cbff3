// Stand-in for the network-camera SDK's NET_DVR_CLIENTINFO: which channel to play live and how.
package com.hikvision.netsdk;

public class NET_DVR_CLIENTINFO {

	public int lChannel;
	public int lLinkMode;
	public String sMultiCastIP;
}
