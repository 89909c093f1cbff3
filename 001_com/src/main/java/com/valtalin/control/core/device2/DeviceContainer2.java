package com.valtalin.control.core.device2;

import java.util.List;

import com.valtalin.control.core.device.parser.ResultParser;
import com.valtalin.control.core.settings.DeviceConfig;

/**
 * The public add and remove calls are routed to hooks: addDevice goes to update and then
 * onDispatch, removeDevice goes to refresh and then onUpdate, and dispatch goes to onRefresh. The
 * hooks do nothing here. Passing a device that is not a DeviceConfig throws ClassCastException.
 */
public abstract class  DeviceContainer2 extends DefaultDeviceContainer {
	
	@Override
	public void addDevice(ControlDevice control_device) {
		this.update((DeviceConfig)control_device);
	}

	protected void removeDevice(DeviceConfig control_device) {
		super.removeDevice(control_device);
	}
	/**
	 * These protected overloads bypass the hooks and change the base list directly.
	 */
	protected void addDevice(DeviceConfig control_device) {
		super.addDevice(control_device);
	}
	protected void clearAll(){
		this.devices.clear();
	}
	
	public abstract List getAllDevices();

	@Override
	public void removeDevice(ControlDevice control_device) {
		this.refresh((DeviceConfig)control_device);
	}
	
	public void dispatch(DeviceConfig motion_event){
		this.onRefresh(motion_event, null);
	}
	public  void onDispatch(DeviceConfig motion_event, Object data){};
	
	public  void update(DeviceConfig motion_event){
		this.onDispatch(motion_event, null);
	}
	public  void onUpdate(DeviceConfig motion_event, Object data){}

	public int getContainerType() {
		return 0;
	}

	public void refresh(DeviceConfig motion_event){
		this.onUpdate(motion_event, null);
	}
	public  void onRefresh(DeviceConfig motion_event, Object data){}

	public ResultParser getFirstDevice() {
		return null;
	}

}
