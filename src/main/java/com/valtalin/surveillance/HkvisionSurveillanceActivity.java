/*
 * Shows one camera, chosen by the "camera_id" intent extra, and finishes at once when that extra
 * is missing or empty. With an id, the title bar's close callback finishes the activity and the
 * right button is hidden. The orientation at creation picks the fragment, RealTimeFragment in
 * landscape and HkPlayerFragment otherwise, and the camera id is passed to it in its arguments.
 */
package com.valtalin.surveillance;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.valtalin.hkvisionsurverillance.HkPlayerFragment;
import com.valtalin.hkvisionsurverillance.RealTimeFragment;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.widget.StateCallback;
import com.bratelio.vanke.sunan.mobile.R;

public class HkvisionSurveillanceActivity extends BaseSecondaryActivity {
	
	private StateCallback titleListener = new ActivityTitleListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String cameraId = getIntent().getStringExtra("camera_id");
		// TextUtils.isEmpty is true for both null and "", so either value ends the activity before
		// any view setup.
		if (TextUtils.isEmpty(cameraId))
		{
			finish();
		}
		else
		{
			this.getTitleBar().setOnTitleClick(titleListener);
			this.getTitleBar().getBtn_right().setVisibility(View.GONE);
			this.getTitleBar().setTitleText("摄像监控");
			
			Bundle bundle = new Bundle();
			bundle.putString("camera_id", cameraId);
			Fragment fragment;
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				fragment = RealTimeFragment.instantiate(this, RealTimeFragment.class.getName(), bundle);
			}
			else
			{
				fragment = HkPlayerFragment.instantiate(this, HkPlayerFragment.class.getName(), bundle);
			}
			// replace swaps out whatever fragment already sits in R.id.content rather than
			// stacking a second one on top.
			this.getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
		}
	}


}
