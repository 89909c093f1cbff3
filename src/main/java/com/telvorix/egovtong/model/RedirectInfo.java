/*
 * Redirect target of a news item, made of a url and a commerce id and parsed from JSON. News keeps
 * one of these, parsed from its redirect_info text.
 */
package com.telvorix.egovtong.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻跳转信息<br>
 * 包含跳转的URL和跳转的商品ID<br>
 *
 */
public class RedirectInfo implements Serializable {

	public static final String URL_KEY = "url";
	public static final String COMMERCE_ID_KEY = "commerce_id";
	
	private String url;
	private String commerceId;

	/**
	 * Returns null for text that does not parse, and also for a valid object with neither url nor
	 * commerce_id, such as {}. A result from here therefore has at least one of the two set.
	 */
	public static RedirectInfo fromJson(String jsonString){
		RedirectInfo redicInfo = new RedirectInfo();
		try{
			JSONObject json = new JSONObject(jsonString);
			if(json.has(URL_KEY)){
				redicInfo.url = json.getString(URL_KEY);
			}
			if(json.has(COMMERCE_ID_KEY)){
				redicInfo.commerceId = json.getString(COMMERCE_ID_KEY);
			}
		}catch(Exception e){
			return null;
		}
		if(redicInfo.url != null || redicInfo.getCommerceId() != null){
			return redicInfo;
		}
		return null;
	}
	
	/**
	 * Skips elements that yield null, so [{"url":"u"},{}] gives one item. Unlike
	 * News.listFromJson, malformed array text gives an empty list, not null.
	 */
	public static List<RedirectInfo> listFromJson(String jsonString){
		List<RedirectInfo> redirectList = new ArrayList<RedirectInfo>();
		try{
			JSONArray jsonArray = new JSONArray(jsonString);
			for(int i = 0; i < jsonArray.length(); i++){
				RedirectInfo redicInfo = RedirectInfo.fromJson(jsonArray.getString(i));
				if(redicInfo != null){
					redirectList.add(redicInfo);
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		return redirectList;
	}

	public String getUrl() {
		return url;
	}

	public String getCommerceId() {
		return commerceId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setCommerceId(String commerceId) {
		this.commerceId = commerceId;
	}

	@Override
	public String toString() {
		return "RedirectInfo [url=" + url + ", commerceId=" + commerceId + "]";
	}
	
}
