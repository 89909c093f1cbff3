package com.telvorix.egovtong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;

/**
 * 自定义的header
 */
public class XListViewHeader extends LinearLayout {
	
	//自定义刷新状态
	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_LOADING = 2;
	
	private LinearLayout container;//容器
	
	private ImageView arrowImage;//图片
	private int state = STATE_NORMAL;
	private ProgressBar progressBar;
	private TextView hintText;
	private final int rotateDuration = 180;
	private Animation rotateUp;
	private Animation rotateDown;
	
	public XListViewHeader(Context context) {
		super(context);
		this.init(context);
	}
	
	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}
	
	private void init(Context context){
		LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		this.container = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		this.addView(this.container,contentParams);
	    this.setGravity(Gravity.BOTTOM);
	    
	    this.arrowImage = (ImageView)findViewById(R.id.xlistview_header_arrow);
	    this.hintText = (TextView)findViewById(R.id.xlistview_header_hint_textview);
	    this.progressBar = (ProgressBar)findViewById(R.id.xlistview_header_progressbar);
	    
	    this.rotateUp = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	    this.rotateUp.setDuration(this.rotateDuration);
	    this.rotateUp.setFillAfter(true);
	    this.rotateDown = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	    this.rotateDown.setDuration(this.rotateDuration);
	    this.rotateDown.setFillAfter(true);
	}
	
	public int getVisiableHeight() {
		return this.container.getHeight();
	}
	
	public void setState(int state) {
		if (state == this.state) return;
		
		if (state == STATE_LOADING) {
			this.arrowImage.clearAnimation();
			this.arrowImage.setVisibility(View.INVISIBLE);
			this.progressBar.setVisibility(View.VISIBLE);
		} else {
			this.arrowImage.setVisibility(View.VISIBLE);
			this.progressBar.setVisibility(View.INVISIBLE);
		}
		
		switch(state){
		case STATE_NORMAL:
			if (this.state == STATE_READY) {
				this.arrowImage.startAnimation(this.rotateDown);
			}
			if (this.state == STATE_LOADING) {
				this.arrowImage.clearAnimation();
			}
			this.hintText.setText(R.string.xlistview_header_hint_normal);
			break;
		case STATE_READY:
			if (this.state != STATE_READY) {
				this.arrowImage.clearAnimation();
				this.arrowImage.startAnimation(this.rotateUp);
				this.hintText.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case STATE_LOADING:
			this.hintText.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
			
		}
		this.state = state;
	}
	
	//设置header的高度
	public void setVisiableHeight(int height) {
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) this.container.getLayoutParams();
		lp.height = height;
		this.container.setLayoutParams(lp);
	}
}
