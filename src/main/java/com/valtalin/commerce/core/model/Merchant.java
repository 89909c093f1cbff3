/*
 * Merchant model identified by an integer id, filled either through setters or by parsing a JSON
 * object string. The parsing constructor builds nested models from that string: a MerchantInfo,
 * plus lists of Coupon, ProductType, Message2 and ServiceItem objects. Equality and hash use only
 * the id, so two merchants with the same id are equal whatever their contents.
 */
package com.valtalin.commerce.core.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.valtalin.commerce.core.message.Message2;

public final class Merchant implements Serializable {

	private static final long serialVersionUID = 3389146963127365545L;

	/**
	 * @uml.property name="merchantId"
	 */
	private int merchantId;

	/** 商家基本信息 */
	private MerchantInfo info;
	/** 店铺携带的优惠券列表 */
	private List coupons;
	/** 商家的老板 */
	private String merchantBoss;
	/** 商家的产品信息 */
	private List productTypes;
	/** 商家携带的服务项列表/菜单 */
	private List serviceItems;

	/** 商家配置信息 */
	private List configures;

	/**
	 * Sets only the id; info, boss and every list stay null until setters run.
	 */
	protected Merchant(int mid) {
		this.merchantId = mid;
	}
	
	/**
	 * Requires the keys merchant_info, coupon, merchant_boss, product_type, configure and
	 * service_info; a missing one raises JSONException and no object is produced.
	 */
	public Merchant(int mid, String jSon) throws JSONException {
		JSONObject jObj = new JSONObject(jSon);
		merchantId = mid;
		String info_str = jObj.getString("merchant_info");
		// An empty info string leaves info null instead of being parsed.
		if(!TextUtils.isEmpty(info_str))
			info = new MerchantInfo(info_str);
		JSONArray jArr = jObj.getJSONArray("coupon");
		coupons = new ArrayList();
		for (int i = 0; i < jArr.length(); i++) {
			coupons.add(new Coupon(jArr.getString(i)));
		}
		
		merchantBoss = jObj.getString("merchant_boss");
		// Android's getString renders a JSON null as the text null, so that text, in any letter
		// case, becomes an empty string.
		if("null".equalsIgnoreCase(merchantBoss))
			merchantBoss = "";
		
		productTypes = new ArrayList();
		JSONArray jArr1 = jObj.getJSONArray("product_type");
		for (int i = 0; i < jArr1.length(); i++) {
			productTypes.add(new ProductType(jArr1.getString(i)));
		}
		
		configures = new ArrayList();
		JSONArray jArr2 = jObj.getJSONArray("configure");
		for (int i = 0; i < jArr2.length(); i++) {
			configures.add(new Message2(jArr2.getString(i)));
		}

		serviceItems = new ArrayList();
		// Unlike the other arrays, service items are read as nested JSON objects rather than as
		// strings.
		JSONArray jArr3 = jObj.getJSONArray("service_info");
		for (int i = 0; i < jArr3.length(); i++) {
			serviceItems.add(new ServiceItem(jArr3.getJSONObject(i)));
		}

	}
	
	/**
	 * @return
	 * @uml.property name="merchantId"
	 */
	public int getMerchantId() {
		return merchantId;
	}

	/**
	 * @param i
	 * @uml.property name="merchantId"
	 */
	public void setMerchantId(int i) {
		merchantId = i;
	}

	public void setInfo(MerchantInfo val) {
		info = val;
	}

	public void setCoupons(List val) {
		coupons = val;
	}

	public void setMerchantBoss(String val) {
		merchantBoss = val;
	}

	public MerchantInfo getInfo() {
		return info;
	}


	public void setProductTypes(List val) {
		productTypes = val;
	}

	/**
	 * Getters hand out the stored lists themselves, so changes made by callers show up in this
	 * merchant.
	 */
	public List getCoupons() {
		return coupons;
	}
	
	public void setServiceItems(List val) {
		serviceItems = val;
	}

	public String getMerchantBoss() {
		return merchantBoss;
	}
	

	public void setConfigures(List val) {
		configures = val;
	}
	
	public List getProductTypes() {
		return productTypes;
	}
	
	public List getServiceItems() {
		return serviceItems;
	}
	
	public List getConfigures() {
		return configures;
	}
	
	@Override
	public boolean equals(Object o) {
		return (o instanceof Merchant && ((Merchant) o).merchantId == merchantId);
	}

	@Override
		public int hashCode() {
			return merchantId;
		}
}
