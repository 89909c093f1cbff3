/*
 * Supplies one pager page per business category kept in an appendable list, with each page title
 * taken from the category's type name. A category whose type id is -1 becomes a web page showing
 * the activity community's detail URL, and every other category becomes a business list filtered
 * by its type id.
 */
package com.valtalin.lifemap.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valtalin.lifemap.core.model.BusinessType;
import com.valtalin.lifemap.ui.web.BusinessListFragment;
import com.valtalin.lifemap.ui.web.WebBrowserFragment;

import java.util.ArrayList;
import java.util.List;

class ClassifyPagerAdapter extends FragmentStatePagerAdapter {
	private List categories = new ArrayList();
	final BusinessClassifyActivity activity;

	public ClassifyPagerAdapter(BusinessClassifyActivity activity, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		BusinessType businessType = (BusinessType) this.categories.get(position);
		Fragment fragment = null;
		// This branch reads activity.community, so that field must be non-null before such a page
		// is built.
		if (businessType.getTypeId() == -1) {
			fragment = WebBrowserFragment.newInstance(this.activity.community.getDetailUrl());
		} else {
			fragment = BusinessListFragment.newInstance(businessType.getTypeId());
		}
		return fragment;
	}

	/**
	 * Appends rather than replaces, so adding the same list twice duplicates pages; the notify
	 * call makes the pager re-read its count.
	 */
	public void addCategories(List categories) {
		this.categories.addAll(categories);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.categories.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return ((BusinessType) this.categories.get(position)).getTypeName();
	}
}
