/*
 * Plain holder for one TemperatureDevice's requested values, written by the device, its reports
 * and its callbacks.
 */
package com.valtalin.control.core.device;

/**
 * 保存温度设备请求中的温度与电源状态。
 */
final class TemperaturePowerState {

    protected float temperature;
    protected boolean power;
    final TemperatureDevice owner;

    TemperaturePowerState(TemperatureDevice owner) {
        this.owner = owner;
    }


}
