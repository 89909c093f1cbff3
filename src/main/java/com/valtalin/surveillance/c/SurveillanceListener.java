package com.valtalin.surveillance.c;

/**
 * 用户操作监听器
 * 
 * 
 */
public interface SurveillanceListener {
	
	/**
	 * 进入监控界面
	 */
	public void onEnterUi();
	
	/**
	 * 退出监控界面
	 */
	public void onExitUi();
	
	/**
	 * 开始显示实时视频
	 * @param deviceInfo 设备信息
	 */
	public void onLivefeedStart(DeviceInfo deviceInfo);
	
	/**
	 * 暂停显示实时视频
	 * @param deviceInfo 设备信息
	 */
	public void onLivefeedStop(DeviceInfo deviceInfo);
	
	/**
	 * 从已保存位置删除所有设备
	 * 
	 */
	public void onDeleteAll();
	
	/**
	 * 从已保存位置删除指定设备
	 * 
	 * @param deviceId
	 *            设备id
	 */
	public void onDeleteItem(String deviceId);
	
	/**
	 * 从监控列表中删除指定设备
	 * 
	 * @param deviceId
	 *            设备id
	 */
	public void onDeleteItemFromList(String deviceId);
	
	/**
	 * 启用
	 */
	public void onEnable();
	
	/**
	 * 禁用
	 */
	public void onDisable();
}
