/*
 * News item model, plus the static calls that fetch and report news over HTTP.
 * requestCommunityPage and requestDetails send GET requests with the client from
 * HttpRequestHelper. Their handlers parse the response data with listFromJson or fromJson and pass
 * the result to the ResultCallback. reportReading posts the id and residence time of each given
 * item, serialized by toJsonArray. Identity is the id alone, through equals and hashCode, while
 * differsFrom compares the displayed content. List code can therefore find an item by id and then
 * decide whether to replace it.
 */
package com.telvorix.egovtong.model;

import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.telvorix.egovtong.callback.ResultCallback;
import com.telvorix.util.HttpRequestHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 社区新闻数据模型<br>
 * 新闻包含以下字段等<br><ul>
 * <li>新闻id</li>
 * <li>新闻标题</li>
 * <li>新闻内子</li>
 * <li>新闻图标URL</li>
 * <li>新闻的跳转类型</li>
 * <li>新闻发布时间戳</li>
 * <li>新闻的跳转指向信息</li>
 * <li>新闻阅读状态</li></ul>
 *
 */
public class News implements Serializable {

	private static final long serialVersionUID = -6305411802067099753L;
	
	public static final String PREFIX = "egovtong_news";
	
	public static final String PAGE_PARAM = "page";
	public static final String PAGE_SIZE_PARAM = "page_size";
	public static final String COMMUNITY_ID_PARAM = "community_id";
	public static final String COMMUNITIES_PARAM = "communitys";
	public static final String ID_PARAM = "id";
	public static final String TITLE_PARAM = "title";
	public static final String BODY_PARAM = "body";
	public static final String IMAGE_URL_PARAM = "image_url";
	public static final String REDIRECT_TYPE_PARAM = "redirect_type";
	public static final String TIMESTAMP_PARAM = "timestamp";
	public static final String REDIRECT_INFO_PARAM = "redirect_info";
	public static final String STATUS_PARAM = "status";
	
	/**
	 * The two accepted status values; setStatus throws for any other value, and isRead tests for
	 * STATUS_READ.
	 */
	public static final int STATUS_NORMAL = 0;
	public static final int STATUS_READ = 1;

	
	private String id;
	private String title;
	private String body;
	private String imageUrl;
	private String redirectType;
	private String timestamp;
	/**
	 * Reading duration, sent as residence_time by reportReading; fromJson never sets it, so parsed
	 * items start at 0.
	 */
	private long residenceTime;
	
	/**
	 * redirectInfo is the parsed form of redirectInfoJson. setRedirectInfoJson updates both
	 * together, while setRedirectInfo changes only the parsed one.
	 */
	private RedirectInfo redirectInfo;
	private String redirectInfoJson;
	private int status = STATUS_NORMAL;

	
	/**
	 * Set only by the full constructor and setUrl; fromJson leaves it null.
	 */
	private String url;
	
	public News(){
		
	}
	
	public News(String url, String id, String title, String body,
            String imageUrl, String redirectType, String timestamp,
            int status, String redirectInfo) {
		this.url = url;
		this.id = id;
        this.title = title;
        this.body = body;
        this.imageUrl = imageUrl;
        this.redirectType = redirectType;
        this.timestamp = timestamp;
        this.status = status;
        this.redirectInfoJson = redirectInfo;
        // Going through the setter also parses the JSON into redirectInfo, which is null when the
        // text does not parse or has neither url nor commerce_id.
        setRedirectInfoJson(redirectInfo);
    }

	/* jason 解析 */
	public static News fromJson(String jsonString){
		// fromJson builds a News from one JSON object. Missing keys leave their fields null, and
		// any parse or type error returns null instead of a partial item. status is not read, so
		// parsed items start as STATUS_NORMAL.
		News news = new News();
		try{
			JSONObject json = new JSONObject(jsonString);
			if(json.has("id")){
				news.id = json.getString("id");
			}
			if(json.has("title")){
				news.title = json.getString("title");
			}
			if(json.has("body")){
				news.body = json.getString("body");
			}
			if(json.has("image_url")){
				news.imageUrl = json.getString("image_url");
			}
			if(json.has("redirect_type")){
				news.redirectType = json.getString("redirect_type");
			}
			if(json.has("timestamp")){
				news.timestamp = json.getString("timestamp");
			}
			if(json.has("redirect_info")){
				news.setRedirectInfoJson(json.getString("redirect_info"));
			}
		}catch(Exception e){
			news = null;
		}
		return news;
	}
	
	/**
	 * Serializes each item as an object with residence_time and articles_id; for example, one item
	 * with id "a1" and residence time 30 gives an array holding one object with those two values.
	 * A null list or a failure while building returns null, and an empty list gives "[]".
	 */
	public static String toJsonArray(List<News> mNewses) {
		if (mNewses == null) {
			return null;
		}
		String mToJsonResult = null;
		JSONArray mJsonArray = new JSONArray();
		try {
			for (int i = 0; i < mNewses.size(); i++) {
				JSONObject mJsonObj = new JSONObject();
				mJsonObj.put("residence_time", mNewses.get(i).residenceTime);
				mJsonObj.put("articles_id", mNewses.get(i).id);
				mJsonArray.put(mJsonObj);
			}
			Log.i("tag","" + mJsonArray.toString());
			mToJsonResult = mJsonArray.toString();
		} catch (Exception e) {
			// mToJsonResult is assigned only as the last step, so on failure the caller receives
			// null.
			return mToJsonResult;
		}
		return mToJsonResult;
	}

	
	
	// 请求 详情 
	public static void requestDetails(String sessionToken, String newsId,
			ResultCallback listener) {
		// requestDetails sends articleid and session_token as GET parameters;
		// NewsDetailResponseHandler parses the reply and reports it to listener.
		AsyncHttpClient client = HttpRequestHelper.getClient();
		RequestParams params = new RequestParams();
		params.put("articleid",newsId);
		params.put("session_token",sessionToken);
		client.get("https://news.example/api/information/get_notifications_details", params, new NewsDetailResponseHandler(
				listener));
	}

	// 请求新闻 列表
	public static void requestCommunityPage(String sessionToken,
			String communityId, String timestamp, int pageIndex, int pageSize,
			ResultCallback listener) {
		// requestCommunityPage sends community_id, page, page_size and session_token as GET
		// parameters. The numbers go as decimal text: pageIndex 2 and pageSize 10 become "2" and
		// "10". NewsListResponseHandler passes the parsed list, or null, to listener.
		AsyncHttpClient client = HttpRequestHelper.getClient();
		RequestParams params = new RequestParams();
		
		params.put(COMMUNITY_ID_PARAM, communityId);
		params.put(PAGE_PARAM, "" + pageIndex);
		params.put(PAGE_SIZE_PARAM, "" + pageSize);
		params.put("session_token",sessionToken);
		Log.i("new ", pageIndex +" size ="+ pageSize );
	
		client.get("https://news.example/api/information/get_community_notifications", params, new NewsListResponseHandler(listener));

	}

	// 统计
	public static void reportReading(String sessionToken, List<News> mNewses,
			ResultCallback mCallback) {
		// reportReading posts session_token plus an articles field holding toJsonArray's output
		// for mNewses; the base ResponseHandler handles the reply.
		AsyncHttpClient client = HttpRequestHelper.getClient();
		RequestParams params = new RequestParams();
		try {
			params.put("session_token", sessionToken);
		} catch (Exception ex) {

		}
		params.put("articles", News.toJsonArray(mNewses));
		Log.i("tag", "统计");
		client.post("https://news.example/api/information/add_article_reading_gather", params,
				new ResponseHandler(mCallback));
	}

	/* 解析 list */
	public static List<News> listFromJson(String jsonString){
		// listFromJson parses a JSON array of News objects and skips elements that News.fromJson
		// rejects, so three elements with one bad give two items. Input that is not an array
		// returns null instead of an empty list.
		List<News> newsList = new ArrayList<News>();
		try{
			JSONArray jsonArray = new JSONArray(jsonString);
			for(int i = 0; i < jsonArray.length(); i++){
				News news = News.fromJson(jsonArray.getString(i));
				if(news != null){
					newsList.add(news);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			newsList = null;
		}
		return newsList;
	}
	
	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getBody() {
		return body;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getRedirectType() {
		return redirectType;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public long getResidenceTime() {
		return residenceTime;
	}
	
	public RedirectInfo getRedirectInfo() {
		return redirectInfo;
	}
	
	public String getRedirectInfoJson() {
		return redirectInfoJson;
	}
	
	public int getStatus() {
		return status;
	}
	
	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setRedirectType(String redirectType) {
		this.redirectType = redirectType;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Only STATUS_NORMAL and STATUS_READ are accepted; for example, 2 throws
	 * IllegalArgumentException and leaves status unchanged.
	 */
	public void setStatus(int status) {
		if(status != STATUS_READ && status != STATUS_NORMAL){
			throw new IllegalArgumentException("invaild status value.");
		}
		this.status = status;
	}
	
	public void setResidenceTime(long residenceTime) {
		this.residenceTime = residenceTime;
	}
	
	public void setRedirectInfo(RedirectInfo redirectInfo) {
		this.redirectInfo = redirectInfo;
	}
	
	/**
	 * Keeps the raw JSON and replaces redirectInfo with its parse, so a null or invalid string
	 * leaves redirectInfo null.
	 */
	public void setRedirectInfoJson(String redirectInfoJson) {
		this.redirectInfoJson = redirectInfoJson;
		this.redirectInfo = RedirectInfo.fromJson(redirectInfoJson);
	}
	
	public boolean isRead(){
		return status == STATUS_READ;
	}
	
	/**
	 * Compares title, body and the redirect fields, but not id, image, timestamp or status.
	 * TextUtils.equals treats two nulls as equal, so a title going from null to "A" counts as a
	 * difference, while a changed imageUrl alone does not.
	 */
	public boolean differsFrom(News other){
		return !TextUtils.equals(title, other.title)
			|| !TextUtils.equals(body, other.body)
			|| !TextUtils.equals(redirectType, other.redirectType)
			|| !TextUtils.equals(redirectInfoJson, other.redirectInfoJson);
	}
	
	public void setUrl(String url) {
	    this.url = url;
    }
	public String getUrl(){
		return url;
	}

	@Override
	public String toString() {
		return "NewsMode [id=" + id + ", title=" + title + ", body=" + body
				+ ", imageUrl=" + imageUrl + ", redirectType=" + redirectType
				+ ", timestamp=" + timestamp + ", residence_time=" + residenceTime 
				+ ", redirectInfoJson=" + redirectInfoJson + ", mRedirectInfo=" + redirectInfo + "]";
	}
	
	/**
	 * Equality and hashCode use only id, so a list's indexOf finds an item by id, and two items
	 * with null ids are equal.
	 */
	@Override
	public boolean equals(Object o){
		return (o instanceof News)
			&& (id == null ? ((News)o).getId() == null : id.equals(((News)o).getId()));
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
