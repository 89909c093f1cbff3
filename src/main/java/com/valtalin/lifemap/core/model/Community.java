/*
 * Holds one residential community entry for the life map. It is loaded from a tb_lifemap_community
 * cursor row or from a JSON object with the same key names, and it is saved back through
 * toContentValues. Its position is stored as longitude and latitude text and parsed into a
 * Coordinate. Image fields pass through IconPathResolver.resolve when read. The setters are
 * protected, so only this package and subclasses can change an instance in place.
 */
package com.valtalin.lifemap.core.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.valtalin.lifemap.core.db.BusinessDatabaseHelper;
import com.telvorix.util.IconPathResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class Community {

	/**
	 * 小区ID
	 */
	private String communityId;
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 楼层图
	 */
	private String diagramUrl;
	/**
	 * 地铁站
	 */
	private String station;
	/**
	 * LOGO
	 */
	private String logoUrl;
	/**
	 * 详情图
	 */
	private String detailUrl;
	/**
	 * 地图图片
	 */
	private String mapUrl;
	/**
	 * 经纬度
	 */
	private Coordinate location;
	/**
	 * 区域
	 */
	private String address;
	/**
	 * 开发商
	 */
	private String developerId;
	/**
	 * 物业管理公司
	 */
	private String propertyManagementId;
	/**
	 * 出售或者出租
	 */
	private String released;

	public String getCommunityId() {
		return communityId;
	}

	protected void setCommunityId(String communityId) {
		this.communityId = communityId;
	}

	public String getName() {
		return name;
	}

	protected void setName(String name) {
		this.name = name;
	}

	/**
	 * The image getters return the stored text passed through IconPathResolver.resolve, while
	 * toContentValues stores the unresolved field.
	 */
	public String getDiagramUrl() {
		return IconPathResolver.resolve(diagramUrl);
	}

	protected void setDiagramUrl(String diagramUrl) {
		this.diagramUrl = diagramUrl;
	}

	public String getStation() {
		return station;
	}

	protected void setStation(String station) {
		this.station = station;
	}

	public String getLogoUrl() {
		return IconPathResolver.resolve(logoUrl);
	}

	protected void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getDetailUrl() {
		return IconPathResolver.resolve(detailUrl);
	}

	protected void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public String getMapUrl() {
		return IconPathResolver.resolve(mapUrl);
	}

	protected void setMapUrl(String mapUrl) {
		this.mapUrl = mapUrl;
	}

	public Coordinate getLocation() {
		return location;
	}

	protected void setLocation(Coordinate location) {
		this.location = location;
	}

	public String getAddress() {
		return address;
	}

	protected void setAddress(String address) {
		this.address = address;
	}

	public String getDeveloperId() {
		return developerId;
	}

	protected void setDeveloperId(String developerId) {
		this.developerId = developerId;
	}

	public String getPropertyManagementId() {
		return propertyManagementId;
	}

	protected void setPropertyManagementId(String propertyManagementId) {
		this.propertyManagementId = propertyManagementId;
	}

	public String getReleased() {
		return released;
	}

	protected void setReleased(String released) {
		this.released = released;
	}

	/**
	 * The cursor must be positioned on a tb_lifemap_community row. The id column is read as text
	 * because the table declares it VARCHAR.
	 */
	public Community(Cursor c) {
		this.communityId = c.getString(c.getColumnIndex(BusinessDatabaseHelper.COLUMN_ID));
		this.name = c.getString(c.getColumnIndex(BusinessDatabaseHelper.COLUMN_NAME));
		this.diagramUrl = c.getString(c.getColumnIndex(BusinessDatabaseHelper.COLUMN_DIAGRAM_URL));// 楼层图
		this.station = c.getString(c.getColumnIndex(BusinessDatabaseHelper.COLUMN_STATION));// 站点
		this.logoUrl = c.getString(c.getColumnIndex(BusinessDatabaseHelper.COLUMN_LOGO_URL));// logo
		this.detailUrl = c.getString(c.getColumnIndex(BusinessDatabaseHelper.COLUMN_DETAIL_URL));// 详情图
		this.mapUrl = c.getString(c.getColumnIndex(BusinessDatabaseHelper.COLUMN_MAP_URL));// 地图图片
		this.address = c.getString(c.getColumnIndex(BusinessDatabaseHelper.COLUMN_ADDRESS));
		this.developerId = c.getString(c.getColumnIndex(BusinessDatabaseHelper.COLUMN_DEVELOPER_ID));// 开发商
		this.propertyManagementId = c.getString(c.getColumnIndex(BusinessDatabaseHelper.COLUMN_PROPERTY_MANAGEMENT_ID));// 物业管理公司
		this.released = c.getString(c.getColumnIndex(BusinessDatabaseHelper.COLUMN_RELEASED));// 是否出售或者出租

		// Latitude is read first, but Coordinate's constructor takes longitude first. For example,
		// latitude "31.23" and longitude "121.47" give Coordinate(121.47, 31.23).
		String latitudeStr = c.getString(c.getColumnIndex(BusinessDatabaseHelper.COLUMN_LATITUDE));
		String longitudeStr = c.getString(c.getColumnIndex(BusinessDatabaseHelper.COLUMN_LONGITUDE));

		// Null text or text that is not a number makes parseDouble throw, so the row cannot be
		// read.
		double latitude = Double.parseDouble(latitudeStr);
		double longitude = Double.parseDouble(longitudeStr);

		this.location = new Coordinate(longitude, latitude);
	}

	/**
	 * Every key except released must be present, or getString throws JSONException. getString
	 * returns numeric JSON values as text, so an id of 7 becomes "7" and numeric coordinates are
	 * also accepted.
	 */
	public Community(JSONObject j) throws JSONException {
		this.communityId = j.getString(BusinessDatabaseHelper.COLUMN_ID);
		this.name = j.getString(BusinessDatabaseHelper.COLUMN_NAME);
		this.diagramUrl = j.getString(BusinessDatabaseHelper.COLUMN_DIAGRAM_URL);// 楼层图
		this.station = j.getString(BusinessDatabaseHelper.COLUMN_STATION);// 站点
		this.logoUrl = j.getString(BusinessDatabaseHelper.COLUMN_LOGO_URL);// logo
		this.detailUrl = j.getString(BusinessDatabaseHelper.COLUMN_DETAIL_URL);// 详情图
		this.mapUrl = j.getString(BusinessDatabaseHelper.COLUMN_MAP_URL);// 地图图片
		this.address = j.getString(BusinessDatabaseHelper.COLUMN_ADDRESS);
		this.developerId = j.getString(BusinessDatabaseHelper.COLUMN_DEVELOPER_ID);// 开发商
		this.propertyManagementId = j.getString(BusinessDatabaseHelper.COLUMN_PROPERTY_MANAGEMENT_ID);// 物业管理公司
		// Without a released key the field stays null, and toContentValues then writes null into
		// that column.
		if (j.has(BusinessDatabaseHelper.COLUMN_RELEASED)) {
			this.released = j.getString(BusinessDatabaseHelper.COLUMN_RELEASED);// 是否出售或者出租
		}

		String latitudeStr = j.getString(BusinessDatabaseHelper.COLUMN_LATITUDE);
		String longitudeStr = j.getString(BusinessDatabaseHelper.COLUMN_LONGITUDE);

		double latitude = Double.parseDouble(latitudeStr);
		double longitude = Double.parseDouble(longitudeStr);

		this.location = new Coordinate(longitude, latitude);
	}

	/**
	 * Builds a tb_lifemap_community row with all thirteen columns. Coordinates are written back as
	 * text, so 31.23 becomes "31.23", ready for the cursor constructor to parse.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put(BusinessDatabaseHelper.COLUMN_ID, this.communityId);
		values.put(BusinessDatabaseHelper.COLUMN_NAME, this.name);
		values.put(BusinessDatabaseHelper.COLUMN_DIAGRAM_URL, this.diagramUrl);// 楼层图
		values.put(BusinessDatabaseHelper.COLUMN_STATION, this.station);// 站点
		values.put(BusinessDatabaseHelper.COLUMN_LOGO_URL, this.logoUrl);// logo
		values.put(BusinessDatabaseHelper.COLUMN_DETAIL_URL, this.detailUrl);// 详情图
		values.put(BusinessDatabaseHelper.COLUMN_MAP_URL, this.mapUrl);// 地图图片
		values.put(BusinessDatabaseHelper.COLUMN_ADDRESS, this.address);
		values.put(BusinessDatabaseHelper.COLUMN_DEVELOPER_ID, this.developerId);// 开发商
		values.put(BusinessDatabaseHelper.COLUMN_PROPERTY_MANAGEMENT_ID, this.propertyManagementId);// 物业管理公司
		values.put(BusinessDatabaseHelper.COLUMN_RELEASED, this.released);// 是否出售或者出租
		values.put(BusinessDatabaseHelper.COLUMN_LATITUDE, String.valueOf(this.location.getLatitude()));
		values.put(BusinessDatabaseHelper.COLUMN_LONGITUDE, String.valueOf(this.location.getLongitude()));
		return values;
	}

}
