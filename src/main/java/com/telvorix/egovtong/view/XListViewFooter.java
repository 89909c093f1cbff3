package com.telvorix.egovtong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;

public class XListViewFooter extends LinearLayout {
	
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;
	
	private Context context;
	private View contentView;//内容区域
	private View progressBar;//进度条
	private TextView hintView;
	
	public XListViewFooter(Context context) {
		super(context);
		this.init(context);
	}
	
	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	private void init(Context context){
		
		this.context = context;
		LinearLayout moreView = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		this.addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
		
		this.contentView = moreView.findViewById(R.id.xlistview_footer_content);//内容区域
		this.progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);//进度条
		this.hintView = (TextView)moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}
	
	/*
	 * 显示和隐藏的方法
	 */
	public void showHint(){
		this.hintView.setVisibility(View.VISIBLE);
		this.progressBar.setVisibility(View.GONE);
	}
	
	public void showProgress(){
		this.hintView.setVisibility(View.GONE);
		this.progressBar.setVisibility(View.VISIBLE);
	}
	
	public void hideContent(){
		LayoutParams lp = (LayoutParams)this.contentView.getLayoutParams();
		lp.height = 0;
		this.contentView.setLayoutParams(lp);
	}
	
	public void showContent(){
		LayoutParams lp = (LayoutParams)this.contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		this.contentView.setLayoutParams(lp);
	}
	
	public int getBottomMargin() {
        LayoutParams lp = (LayoutParams)this.contentView.getLayoutParams();
        return lp.bottomMargin;
    }
	
	public String getmHintView() {
		return hintView.getText().toString();
	}

	/**
	 * bottomMargin 的高度
     * 
     */
    public void setBottomMargin(int height) {
        if (height < 0) return ;
        LayoutParams lp = (LayoutParams)this.contentView.getLayoutParams();
        lp.bottomMargin = height;
        this.contentView.setLayoutParams(lp);
    }
    
    public void setState(int state) {
    	this.hintView.setVisibility(View.INVISIBLE);
    	this.progressBar.setVisibility(View.INVISIBLE);
    	this.hintView.setVisibility(View.INVISIBLE);
    	if (state == STATE_READY) {
    		this.hintView.setVisibility(View.VISIBLE);
    		this.hintView.setText(R.string.xlistview_footer_hint_ready);
    	} else if (state == STATE_LOADING) {
    		this.progressBar.setVisibility(View.VISIBLE);
    	} else {
    		this.hintView.setVisibility(View.VISIBLE);
    		this.hintView.setText(R.string.xlistview_footer_hint_normal);
    	}
    }
    
    public void setmHintView(String message){
    	this.hintView.setText(message);
    }
}
