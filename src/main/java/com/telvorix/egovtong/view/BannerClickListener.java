package com.telvorix.egovtong.view;

import android.content.Intent;
import android.view.View;

import com.telvorix.egovtong.activity.NewListActivity;

class BannerClickListener implements View.OnClickListener {
	final NewsBannerLayout layout;

	BannerClickListener(NewsBannerLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(layout.getContext(), NewListActivity.class);
		layout.getContext().startActivity(intent);
	}
}
