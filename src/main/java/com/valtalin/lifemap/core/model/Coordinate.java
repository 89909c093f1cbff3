/*
 * Holds a longitude and latitude pair as doubles and converts it to the Baidu map LatLng type; it
 * is Serializable with a fixed version id.
 */
package com.valtalin.lifemap.core.model;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

public final class Coordinate implements Serializable {

	private static final long serialVersionUID = 182733893313452895L;
	/**
	 * 经度
	 */
	private double longitude;
	/**
	 * 纬度
	 */
	private double latitude;

	public Coordinate(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * LatLng takes latitude first, the reverse of this class's constructor, so the order is
	 * swapped here.
	 */
	public LatLng toLatLng() {
		return new LatLng(latitude, longitude);
	}

	@Override
	public String toString() {
		return "Coordinate [mLongitude=" + longitude + ", mLatitude=" + latitude + "]";
	}

}
