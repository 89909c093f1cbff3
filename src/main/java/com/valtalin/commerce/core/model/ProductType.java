/*
 * Product category with an integer type, a name and a detail URL, built empty for the setters or
 * parsed from a JSON object string.
 */
package com.valtalin.commerce.core.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品类别
 */
public class ProductType implements Serializable {

	private static final long serialVersionUID = 1387301533986845657L;

	/**
	 * 产品类型
	 */
	private int type;
	/**
	 * 产品名称
	 */
	private String name;


	/**
	 * 产品详细页面URL
	 */
	private String detailUrl;

	public ProductType() {
	}

	/**
	 * Needs the keys type, name and detail_url; a missing key or a non-numeric type raises
	 * JSONException.
	 */
	public ProductType(String jSon) throws JSONException {
		JSONObject jObj = new JSONObject(jSon);
		type = jObj.getInt("type");
		name = jObj.getString("name");
		detailUrl = jObj.getString("detail_url");
	}
	
	public int getType() {
		return type;
	}

	public void setType(int i) {
		type = i;
	}

	public void setName(String val) {
		name = val;
	}

	/** 产品名称*/
	public String getName() {
		return name;
	}
	
	public void setDetailUrl(String url) {
		detailUrl = url;
	}
	
	/** 产品详细URL*/
	public String getDetailUrl() {
		return detailUrl;
	}
}
