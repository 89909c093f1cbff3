package com.telvorix.egovtong.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.egovtong.model.News;
import com.telvorix.user.service.UserService;
import com.telvorix.toolkit.ServiceManager;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class ShowNewsDetailActivity extends BaseSecondaryActivity {
	public static final String NEWS_VALUES_EXTRA = "news_values";
	public static final String NEWS_ID_EXTRA = "news_id";
	public LinearLayout container;
	public TextView  titleView;
	public ImageView imageView;
	public WebView webView;
	Handler handler=new Handler();
    private UserService userService;
	News newsItem;
	private String newsId;
	public static List recentNews;

	/**
	 * 初始化控件
	 */
	private void findViews() {
		webView = (WebView) findViewById(R.id.webView1_news_detail);
	}
    
	@SuppressLint("SetJavaScriptEnabled")
	final void showNews() {
		if(newsItem!=null){
			getTitleBar().getTitle().setText(newsItem.getTitle());
			// Concatenating with "" turns a null URL into the text "null", so loadUrl below never
			// receives null.
			String iconUrl="";
			// Loads the redirect URL only for that exact redirect type with redirect info present;
			// otherwise the image URL is loaded.
			if(newsItem.getRedirectType()!=null&&newsItem.getRedirectType().equals("外部网页")&&newsItem.getRedirectInfo()!=null){
				iconUrl=""+newsItem.getRedirectInfo().getUrl();
			}else{
				iconUrl=""+newsItem.getImageUrl();
			}
			if(!iconUrl.startsWith("http://")&&!iconUrl.startsWith("https://")){
				iconUrl="http://"+iconUrl;
			}
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new DetailWebViewClient(this));
			webView.loadUrl(iconUrl);
		}else{
			// With no item, finish skips the timing and recentNews steps.
			finish();
		}
	}
	
	/**
	 * On entry residenceTime holds the start time in ms; it is replaced by seconds on screen
	 * before the item joins recentNews.
	 */
	public void finish() {
		if (newsItem != null) {
			long timeSpan = System.currentTimeMillis()
					- newsItem.getResidenceTime();
			newsItem.setResidenceTime(timeSpan / 1000);
			if (recentNews == null) {
				recentNews = new ArrayList();
			}
			
			recentNews.add(newsItem);
		}
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_news_detail);
		Intent intent = getIntent();
		newsItem = ((News) intent.getSerializableExtra(NEWS_VALUES_EXTRA));
		// May be null; it is only used when no serialized item was passed.
		newsId=((String)intent.getStringExtra(NEWS_ID_EXTRA));
		Log.i("cu", ""+newsId);
		findViews();
		userService=(UserService)getService(ServiceManager.userService);
		// A passed item is shown at once; with only an id, details are requested and handed to
		// NewsDetailCallback.
		if (newsItem!= null) {
			newsItem.setResidenceTime(System.currentTimeMillis());
			showNews();
		}else if(newsId!=null){
			News.requestDetails(userService.getUser().getSessionToken(), newsId, new NewsDetailCallback(this));
		}
		// Runs whether or not an item or id was found; with neither, the WebView stays empty.
		getTitleBar().getBtn_right().setVisibility(View.INVISIBLE);
		
		getTitleBar().getBtn_left().setOnClickListener(new NewsDetailCloseListener(this));

	}

}
