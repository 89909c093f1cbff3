/*
 * Events a screen reports: entering and leaving the UI, browsing a sensor, and enable or disable
 * actions.
 */
package com.valtalin.security.tracker;

public interface UsageListener {

    public abstract void enterUi();
    public abstract void browse(String id, SensorInfo sensorInfo);

    public abstract void exitUi();

    public abstract void enable();
    public abstract void disable();
}
