/*
 * Serves fragments and titles to a pager from a list of PagerEntry objects, with pages ordered as
 * addFragment was called.
 */
package com.valtalin.weather.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WeatherPagerAdapter extends FragmentPagerAdapter {
	/** 页列表 */
	private List entries = new ArrayList();

	public WeatherPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int index) {
		PagerEntry entry = (PagerEntry) entries.get(index);
		return entry.fragment;
	}

	public void addFragment(Fragment fragment, String title) {
		PagerEntry entry = new PagerEntry();
		entry.fragment = fragment;
		entry.title = title;
		entries.add(entry);
	}

	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		PagerEntry entry = (PagerEntry) entries.get(position);
		return entry.title;
	}
}
