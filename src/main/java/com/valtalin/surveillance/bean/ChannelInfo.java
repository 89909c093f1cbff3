/*
 * A device bean that adds a channel number; equality still compares only the name.
 */
package com.valtalin.surveillance.bean;

public class ChannelInfo extends DeviceBean {

	private int channelNo;

	public void setChannelNo(int channelNo) {
		this.channelNo = channelNo;
	}

	public int getChannelNo() {
		return channelNo;
	}
}
