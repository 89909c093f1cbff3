// Stand-in for the Baidu location SDK's BDLocation: one location result (latitude, longitude and
// result type) as the stand-in LocationClient reports it.
package com.baidu.location;

public class BDLocation {

	/** Result type of a network location (a success). */
	public static final int TypeNetWorkLocation = 161;
	/** Result type when no location could be found (coordinates are then 4.9E-324). */
	public static final int TypeCriteriaException = 62;

	private double latitude = Double.MIN_VALUE;
	private double longitude = Double.MIN_VALUE;
	private int locType = TypeCriteriaException;

	public BDLocation() {
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public int getLocType() {
		return locType;
	}

	public void setLocType(int locType) {
		this.locType = locType;
	}
}
