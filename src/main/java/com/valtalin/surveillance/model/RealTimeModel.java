/*
 * Holds a name and an integer priority for a real-time entry, reporting type TYPE_REALTIME, time 0
 * and not live.
 */
package com.valtalin.surveillance.model;

import android.os.Parcel;

public class RealTimeModel extends AbstractBaseModel {

    private int priority;
    private String name;

    /**
     * Leaves name null and priority 0; being protected, it is reachable only from subclasses and
     * this package.
     */
    protected RealTimeModel() {

    }

    public RealTimeModel(String name, int priority) {
	this.priority = priority;
	this.name = name;
    }

    public String getName() {
	return name;
    }

    public void setPriority(int priority) {
	this.priority = priority;
    }

    public void setName(String name) {
	this.name = name;
    }

    public boolean isLive() {
	return false;
    }

    public int getPriority() {
	return priority;
    }

    @Override
    public int describeContents() {
	return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public long getTime() {
	return 0;
    }

    @Override
    public int getType() {
	return TYPE_REALTIME;
    }

}
