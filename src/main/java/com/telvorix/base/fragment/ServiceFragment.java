/*
 * Fragment base class that looks up framework services by name through its host activity.
 */
package com.telvorix.base.fragment;

import android.app.Fragment;

import com.telvorix.base.activity.BaseActivity;
import com.telvorix.toolkit.FrameworkService;

public class ServiceFragment extends Fragment {

	public FrameworkService getService(String name) {
		// Requires the fragment to be attached to a BaseActivity; otherwise the cast fails or the
		// activity is null.
		BaseActivity activity = (BaseActivity) getActivity();
		return activity.getService(name);
	}
}
