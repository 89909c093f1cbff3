/*
 * Shows the health screen as four swipeable pages in a view pager with a title strip. onCreate
 * builds the adapter, adds the fragments, attaches the adapter to the pager, and only then binds
 * the indicator to the pager. The title bar's left button closes the screen and the right one is
 * hidden. onDestroy drops the view and adapter references.
 */
package com.valtalin.healthy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valtalin.weather.pager.WeatherPagerAdapter;
import com.valtalin.weather.ui.fragment.AirQualityFragment;
import com.valtalin.weather.ui.fragment.HumidityFragment;
import com.valtalin.weather.ui.fragment.TemperatureFragment;
import com.valtalin.weather.ui.WeatherDetailFragment;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.animation.ScaleTransformer;
import com.viewpagerindicator.TitlePageIndicator;
import com.bratelio.vanke.sunan.mobile.R;

/*
健康：基于tab的多页内容
天气、空气质量、温度、湿度
 */
public class HealthyActivity extends BaseSecondaryActivity {
	private ViewPager viewPager;
	private TitlePageIndicator titleIndicator;
	private WeatherPagerAdapter pagerAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthy);
		
		viewPager = (ViewPager) this.findViewById(R.id.viewpager);
		titleIndicator = (TitlePageIndicator) this.findViewById(R.id.indicator);

		getTitleBar().getTitle().setText(R.string.healthy_surroundings_name);
		
		pagerAdapter = new WeatherPagerAdapter(getSupportFragmentManager());
		// Each addFragment call appends one page, so the order of these four lines is the page and
		// tab order.
		pagerAdapter.addFragment(Fragment.instantiate(getApplicationContext(), WeatherDetailFragment.class.getName()), "天气");
		pagerAdapter.addFragment(Fragment.instantiate(getApplicationContext(), AirQualityFragment.class.getName()), "空气质量");
		pagerAdapter.addFragment(Fragment.instantiate(getApplicationContext(), TemperatureFragment.class.getName()), "温度");
		pagerAdapter.addFragment(Fragment.instantiate(getApplicationContext(), HumidityFragment.class.getName()), "湿度");
		
		viewPager.setAdapter(pagerAdapter);
		viewPager.setPageTransformer(true, new ScaleTransformer());
		// The indicator is bound only after the pager has its adapter, because it reads the page
		// count and titles from that adapter.
		titleIndicator.setViewPager(viewPager);
		
		getTitleBar().getBtn_left().setOnClickListener(new HealthyBackListener(this));
		// INVISIBLE hides the button but keeps its layout space, unlike GONE.
		getTitleBar().getBtn_right().setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		viewPager = null;
		titleIndicator = null;
		pagerAdapter = null;
	}
}
