/*
 * Shows a fixed screen: the fragment only inflates the community_fragment layout and adds no
 * behaviour of its own beyond what ServiceFragment gives it.
 */
package com.telvorix.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvorix.base.fragment.ServiceFragment;
import com.bratelio.vanke.sunan.mobile.R;

public class CommunityFragment extends ServiceFragment
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.community_fragment, null);
	}
}
