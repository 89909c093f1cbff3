/*
 * Shows a web page named by the starting intent. The title bar shows the "title" extra, falling
 * back to the "url" extra and then to an empty string. The page loads only when a url is given.
 */
package com.telvorix.main.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.widget.StateCallback;
import com.bratelio.vanke.sunan.mobile.R;

public class ClauseActivity extends BaseSecondaryActivity {

	String title ;
	private WebView webView;
	
	private StateCallback titleClickListener = new ClauseTitleListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity_clause_activity);
		webView = (WebView) this.findViewById(R.id.service_detail_url);
		
		// Title-bar clicks go to ClauseTitleListener, and the right button is hidden.
		getTitleBar().setOnTitleClick(titleClickListener);
        getTitleBar().getBtn_right().setVisibility(View.GONE);
		
		title = this.getStringExtra2("title");
		String url = this.getStringExtra2("url");
		
		if(title!=null){
			getTitleBar().setTitleText(title);
		}else{
			getTitleBar().setTitleText((url!=null)?url:"");
		}
		// Without a url the WebView stays empty and no clients are attached. With one, the clients
		// are set right after loadUrl is called.
		if(url!=null){
			webView.loadUrl(url);
			webView.setWebViewClient(new ClauseWebViewClient(this));
			webView.setWebChromeClient(new ClauseChromeClient(this));
		}
	}
}
