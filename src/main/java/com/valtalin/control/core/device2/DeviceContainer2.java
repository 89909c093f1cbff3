package com.valtalin.control.core.device2;

import java.util.List;

import com.valtalin.control.core.device.parser.ResultParser;
import com.valtalin.control.core.settings.DeviceConfig;

/**
 * The public add and remove calls are routed to hooks: addDevice goes to requestAdd and then
 * onAddRequested, removeDevice goes to requestRemove and then onRemoveRequested, and
 * requestUpdate goes to onUpdateRequested. The hooks do nothing here. Passing a device that is
 * not a DeviceConfig throws ClassCastException.
 */
public abstract class  DeviceContainer2 extends DefaultDeviceContainer {
	
	@Override
	public void addDevice(ControlDevice control_device) {
		this.requestAdd((DeviceConfig)control_device);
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
		this.requestRemove((DeviceConfig)control_device);
	}
	
	public void requestUpdate(DeviceConfig device){
		this.onUpdateRequested(device, null);
	}
	public  void onAddRequested(DeviceConfig device, Object data){};
	
	public  void requestAdd(DeviceConfig device){
		this.onAddRequested(device, null);
	}
	public  void onRemoveRequested(DeviceConfig device, Object data){}

	public int getContainerType() {
		return 0;
	}

	public void requestRemove(DeviceConfig device){
		this.onRemoveRequested(device, null);
	}
	public  void onUpdateRequested(DeviceConfig device, Object data){}

	public ResultParser getFirstDevice() {
		return null;
	}

}
