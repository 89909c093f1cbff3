/*
 * Clickable row that inflates the health entry layout into itself and opens HealthyActivity when
 * tapped. Every constructor runs init, which registers the view as its own click listener, and the
 * overridden setOnClickListener ignores any other listener.
 */
package com.valtalin.healthy.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.valtalin.healthy.HealthyActivity;
import com.bratelio.vanke.sunan.mobile.R;

public class HealthyRowView extends RelativeLayout implements View.OnClickListener {

	public HealthyRowView(Context context) {
		super(context);
		this.init();
	}

	public HealthyRowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init();
	}

	public HealthyRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	private void init() {
		inflate(getContext(), R.layout.layout_healthy_entry, this);
		
		// super is needed here because this class's own setOnClickListener discards its argument.
		super.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View view) {
		//进入model主界面
		Intent intent = new Intent(this.getContext(),HealthyActivity.class);
		getContext().startActivity(intent);
	}


	/**
	 * 排除重载
	 * */
	@Override
	public void setOnClickListener(View.OnClickListener l) {
	}
}
