package com.valtalin.surveillance.c;

/**
 * 设备的状况信息
 * 
 * 
 */
public final class DeviceState {

	/**
	 * 脱机
	 */
	public final static int STATE_OFFLINE = 0;
	
	/**
	 * 在线
	 */
	public final static int STATE_ONLINE = 1;

	/**
	 * Devices start offline.
	 */
	private int state = STATE_OFFLINE;

	protected DeviceState() {

	}

	/**
	 *
	 * @param state
	 *            设备状态。<br/>
	 *            {@link #STATE_OFFLINE}设备脱机<br/>
	 *            {@link #STATE_ONLINE}设备在线
	 */
	public DeviceState(int state) {
		this.setState(state);
	}

	/**
	 * 获取当前状态
	 * @return
	 */
	public int getState() {
		return this.state;
	}

	/**
	 * @param state
	 *            设备状态。<br/>
	 *            {@link #STATE_OFFLINE}设备脱机<br/>
	 *            {@link #STATE_ONLINE}设备在线
	 */
	public void setState(int state) {
		// Only 0 and 1 are accepted. The constructor also runs this check, so an invalid value is
		// never stored.
		if (state < STATE_OFFLINE || state > STATE_ONLINE)
			throw new IllegalArgumentException("invaild state value.");

		this.state = state;
	}

	/**
	 * 是否脱机
	 * @return
	 */
	public boolean isOffline() {
		return this.state == STATE_OFFLINE;
	}

	/**
	 * 是否在线
	 * @return
	 */
	public boolean isOnline() {
		return this.state == STATE_ONLINE;
	}

}
