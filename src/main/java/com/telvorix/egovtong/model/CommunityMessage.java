/*
 * Serializable holder for a message pushed to a user community, filled from a JSON string by
 * fromJson. Most *_KEY constants name the JSON field that fromJson reads into the matching
 * property. Fields absent from the JSON keep their defaults: null for the strings and 0 for
 * pubTime. Callers then read the values through the getters and setters.
 */
package com.telvorix.egovtong.model;

import java.io.Serializable;

import org.json.JSONObject;

public class CommunityMessage implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized messages readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	public static final String COMMUNITY_KEY = "community";
	public static final String TYPE_KEY = "Type";
	public static final String PUB_TIME_KEY = "pub_time";
	public static final String BODY_KEY = "body";
	public static final String TITLE_KEY = "title";
	public static final String MESSAGE_ID_KEY = "message_id";
	public static final String REDIRECT_TYPE_KEY = "redirect_type";
	public static final String REDIRECT_INFO_KEY = "redirect_info";
	public static final String IMAGE_URL_KEY = "image_url";
	
	/**
	 * 用户社区的ID
	 */
	private String community;
	
	/**
	 * 消息标题
	 */
	private String title;
	
	/**
	 * 消息内容
	 */
	private String body;
	
	/**
	 * 消息的唯一标识
	 */
	private String messageId;
	
	/**
	 * 消息图片的URL
	 */
	private String imageUrl;
	
	/**
	 * 消息的跳转类型
	 */
	private String redirectType;
	
	/**
	 * 消息的跳转信息
	 */
	private String redirectInfo;
	
	/**
	 * 推送时间
	 */
	private long pubTime;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setPubTime(long pubTime) {
		this.pubTime = pubTime;
	}

	public String getRedirectType() {
		return redirectType;
	}

	public void setRedirectType(String redirectType) {
		this.redirectType = redirectType;
	}

	public String getRedirectInfo() {
		return redirectInfo;
	}

	public void setRedirectInfo(String redirectInfo) {
		this.redirectInfo = redirectInfo;
	}

	public long getPubTime() {
		return pubTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}
	
	/**
	 * Returns null when the text is not a JSON object or when a present field has the wrong type;
	 * for example, a pub_time of "soon" makes getLong throw. Otherwise it returns a message, even
	 * one with no known key at all.
	 */
	public static CommunityMessage fromJson(String jsonString){
		CommunityMessage communityMsg = new CommunityMessage();
		try{
			JSONObject json = new JSONObject(jsonString);
			// has() guards every read, because getString throws on a missing key and that would
			// turn the whole parse into null.
			if(json.has(TITLE_KEY)){
				communityMsg.title = json.getString(TITLE_KEY);
			}
			if(json.has(BODY_KEY)){
				communityMsg.body = json.getString(BODY_KEY);
			}
			if(json.has(COMMUNITY_KEY)){
				communityMsg.community = json.getString(COMMUNITY_KEY);
			}
			if(json.has(MESSAGE_ID_KEY)){
				communityMsg.messageId = json.getString(MESSAGE_ID_KEY);
			}
			if(json.has(IMAGE_URL_KEY)){
				communityMsg.imageUrl = json.getString(IMAGE_URL_KEY);
			}
			if(json.has(REDIRECT_TYPE_KEY)){
				communityMsg.redirectType = json.getString(REDIRECT_TYPE_KEY);
			}
			if(json.has(REDIRECT_INFO_KEY)){
				communityMsg.redirectInfo = json.getString(REDIRECT_INFO_KEY);
			}
			if(json.has(PUB_TIME_KEY)){
				// When the key is absent, pubTime stays 0, so a 0 here means no time was sent.
				communityMsg.pubTime = json.getLong(PUB_TIME_KEY);
			}
		}catch(Exception e){
			// Any failure drops the partly filled message instead of returning it.
			communityMsg = null;
		}
		return communityMsg;
	}
	
}
