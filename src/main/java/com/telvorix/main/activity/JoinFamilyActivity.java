/*
 * Shows the join-family layout and adds no listeners or data of its own.
 */
package com.telvorix.main.activity;

import android.os.Bundle;

import com.telvorix.base.activity.BaseSecondaryActivity;
import com.bratelio.vanke.sunan.mobile.R;

public class JoinFamilyActivity extends BaseSecondaryActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.join_family_activity);
	}
	
}
