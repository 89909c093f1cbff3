package com.valtalin.commerce.core.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.valtalin.lifemap.core.model.Coordinate;

/**
 * 商家基本信息
 */
public class MerchantInfo implements Serializable {

	private static final long serialVersionUID = -3921202280763238113L;

	/**
	 * @uml.property name="name"
	 */
	private String name;

	/**
	 * @uml.property name="operation"
	 * @uml.associationEnd
	 */
	private Operation operation;

	/**
	 * @uml.property name="telephone"
	 */
	private String telephone;

	/**
	 * @uml.property name="address"
	 */
	private String address;

	/**
	 * @uml.property name="location"
	 * @uml.associationEnd
	 */
	private Coordinate location;

	/**
	 * @uml.property name="description"
	 */
	private String description;

	/**
	 * @uml.property name="hours"
	 */
	private String hours;

	/**
	 * @uml.property name="signboard"
	 */
	private String signboard;

	/**
	 * @uml.property name="logo"
	 */
	private String logo;

	/**
	 * @uml.property name="subject"
	 */
	private String subject;

	/**
	 * @uml.property name="synopsis"
	 */
	private String synopsis;

	/**
	 * @uml.property name="imageUrls"
	 */
	private String imageUrls;
	
	

	/**
	 * Parses the merchant_info text. Each key below is read with a throwing getter, so a missing
	 * key aborts the whole parse with a JSONException.
	 */
	public MerchantInfo(String jSon) throws JSONException {
		JSONObject jObj = new JSONObject(jSon);
		name = jObj.getString("name");
		// The raw code is wrapped without a range check. A code outside 0 to 3 gives an Operation
		// whose isType checks all return false.
		operation = new Operation(jObj.getInt("operation"));
		telephone = jObj.getString("telephone");
		address = jObj.getString("address");
		// Longitude and latitude are read as two separate keys and passed to Coordinate with
		// longitude first.
		double longitude = jObj.getDouble("longitude");
		double latitude = jObj.getDouble("latitude");
		location = new Coordinate(longitude, latitude);
		description = jObj.getString("description");
		hours = jObj.getString("hours");
		signboard = jObj.getString("signboard");
		logo = jObj.getString("logo");
		subject = jObj.getString("subject");
		synopsis = jObj.getString("synopsis");
		// Image URLs are stored as one comma-separated string and split only when getImageUrls is
		// called.
		imageUrls = jObj.getString("image_urls");
	}

	/**
	 * @return
	 * @uml.property name="name"
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param val
	 * @uml.property name="operation"
	 */
	public void setOperation(Operation val) {
		operation = val;
	}

	/**
	 * @param val
	 * @uml.property name="location"
	 */
	public void setLocation(Coordinate val) {
		location = val;
	}

	/**
	 * @param val
	 * @uml.property name="name"
	 */
	public void setName(String val) {
		name = val;
	}

	/**
	 * @return
	 * @uml.property name="operation"
	 */
	public Operation getOperation() {
		return operation;
	}

	/**
	 * @param val
	 * @uml.property name="telephone"
	 */
	public void setTelephone(String val) {
		telephone = val;
	}

	/**
	 * @return
	 * @uml.property name="telephone"
	 */
	public String getTelephone() {
		return telephone;
	}

	/**
	 * @param val
	 * @uml.property name="address"
	 */
	public void setAddress(String val) {
		address = val;
	}

	/**
	 * @return
	 * @uml.property name="address"
	 */
	public String getAddress() {
		return address;
	}


	/**
	 * @param val
	 * @uml.property name="description"
	 */
	public void setDescription(String val) {
		description = val;
	}

	/**
	 * @return
	 * @uml.property name="location"
	 */
	public Coordinate getLocation() {
		return location;
	}

	/**
	 * @param val
	 * @uml.property name="hours"
	 */
	public void setHours(String val) {
		hours = val;
	}

	/**
	 * @return
	 * @uml.property name="description"
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param val
	 * @uml.property name="signboard"
	 */
	public void setSignboard(String val) {
		signboard = val;
	}

	/**
	 * @return
	 * @uml.property name="hours"
	 */
	public String getHours() {
		return hours;
	}

	/**
	 * @param val
	 * @uml.property name="logo"
	 */
	public void setLogo(String val) {
		logo = val;
	}

	/**
	 * @return
	 * @uml.property name="signboard"
	 */
	public String getSignboard() {
		return signboard;
	}

	/**
	 * @param val
	 * @uml.property name="subject"
	 */
	public void setSubject(String val) {
		subject = val;
	}

	/**
	 * @return
	 * @uml.property name="logo"
	 */
	public String getLogo() {
		return logo;
	}

	/**
	 * @param val
	 * @uml.property name="synopsis"
	 */
	public void setSynopsis(String val) {
		synopsis = val;
	}

	/**
	 * @return
	 * @uml.property name="subject"
	 */
	public String getSubject() {
		return subject;
	}

	/**
	 * @return
	 * @uml.property name="synopsis"
	 */
	public String getSynopsis() {
		return synopsis;
	}

	/**
	 * @return
	 * @uml.property name="imageUrls"
	 */
	public String[] getImageUrls() {
		return imageUrls.split(",");
	}

}
