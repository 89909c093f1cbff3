/*
 * Menu or service item identified by its internal id. equals and hashCode use only that id, so
 * Cart entries and lookups treat items with the same id as one. It is parsed from a JSON object or
 * made with just an id, and differsFrom compares the remaining fields of two items that share an
 * id.
 */
package com.valtalin.commerce.core.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务项/菜
 * 
 */
public class ServiceItem implements Serializable {

	private static final long serialVersionUID = -3952571325093149731L;

	private int typeId;
	/**
	 * Defaults to empty text for the id-only constructor; the JSON constructor replaces it.
	 */
	private String name = "";
	private String internalId;
	private int available;
	private String unit;
	private double unitPrice;
	private String currency;
	private String imageUrl;
	private String brief;
	private String detail;

	/**
	 * Reads ten keys; any missing one, or a non-numeric type_id, available or unit_price, raises
	 * JSONException.
	 */
	public ServiceItem(JSONObject jsonObject) throws JSONException {
		typeId = jsonObject.getInt("type_id");
		name = jsonObject.getString("name");
		internalId = jsonObject.getString("internal_id");
		available = jsonObject.getInt("available");
		unit = jsonObject.getString("unit");
		unitPrice = jsonObject.getDouble("unit_price");
		currency = jsonObject.getString("currency");
		imageUrl = jsonObject.getString("image_url");
		brief = jsonObject.getString("brief");
		detail  = jsonObject.getString("detail");
	}

	/**
	 * Leaves every field but the id at its default, which is enough for the item to act as a
	 * lookup key.
	 */
	protected ServiceItem(String internalId) {
		this.internalId = internalId;
	}

	/** 服务项名称 */
	public String getName() {
		return name;
	}

	/** 服务项类型 */
	public void setTypeId(int i) {
		typeId = i;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** 获得服务项类型 */
	public int getTypeId() {
		return typeId;
	}

	/** 是否可用 */
	public void setAvailable(int i) {
		available = i;
	}

	public void setInternalId(String str) {
		internalId = str;
	}

	/** 获得服务项内部id */
	public String getInternalId() {
		return internalId;
	}

	/** 计量单位 */
	public void setUnit(String type) {
		unit = type;
	}

	/** 获得是否可用 */
	public int getAvailable() {
		return available;
	}

	/**货币类型 */
	public void setCurrency(String type) {
		currency = type;
	}
	
	/**获得计量单位类型*/
	public String getUnit() {
		return unit;
	}

	/** 设置图片URL */
	public void setImageUrl(String str) {
		imageUrl = str;
	}

	/** 获得服务项单价 */
	public double getUnitPrice() {
		return unitPrice;
	}

	/** 简略介绍 */
	public void setBrief(String val) {
		brief = val;
	}
	
	/** 货币类型 */
	public String getCurrency() {
		return currency;
	}

	public void setDetail(String object) {
		detail = object;
	}

	public void setUnitPrice(double d) {
		unitPrice = d;
	}

	public boolean differsFrom(ServiceItem item) {
		// True only when both items share an id and at least one other field differs; items with
		// different ids always give false. Example: same id with unitPrice 3.0 versus 3.5 gives
		// true.
		return equals(item)
				&& (item.available != available
						|| !same(item.brief, brief) || !same(item.currency, currency)
						|| !same(item.detail, detail) || !same(item.imageUrl, imageUrl)
						|| !same(item.name, name) || item.typeId != typeId
						|| !same(item.unit, unit) || item.unitPrice != unitPrice);
	}

	/**
	 * Null-safe string comparison: two nulls count as the same, and one null against text does
	 * not.
	 */
	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/** 获得图片Url */
	public String getImageUrl() {
		return imageUrl;
	}

	/** 获得简要介绍 */
	public String getBrief() {
		return brief;
	}

	/** 获得详细介绍 */
	public String getDetail() {
		return detail;
	}

	@Override
	public boolean equals(Object o) {
		return ((o instanceof  ServiceItem) && ((ServiceItem) o).getInternalId().equals(internalId));
	}
	
	@Override
		public int hashCode() {
			return internalId.hashCode();
		}
}
