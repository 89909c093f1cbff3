/*
 * Pairs a page's title with its Fragment for WeatherPagerAdapter.
 */
package com.valtalin.weather.pager;

import android.support.v4.app.Fragment;

class PagerEntry {
	public String title;
	public Fragment fragment;
}
