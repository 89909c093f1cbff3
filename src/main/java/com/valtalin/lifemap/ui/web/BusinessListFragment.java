/*
 * Fragment that lists the businesses of one type for the community supplied by its host activity,
 * which must implement MarkDataProvider. newInstance stores the type id in the arguments and
 * onCreate reads it back. onCreateView builds a ListView with a community-map header row and an
 * adapter filled from the provider. While attached, the fragment listens on the default EventBus.
 * A BusinessListRefreshEvent rebuilds the adapter from fresh provider data, while a LocationHolder
 * event only redraws existing rows. Tapping the header opens the type's mark screen; tapping a row
 * launches that business.
 */
package com.valtalin.lifemap.ui.web;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtalin.lifemap.core.event.BusinessListRefreshEvent;
import com.valtalin.lifemap.core.event.LocationHolder;
import com.valtalin.lifemap.core.model.Business;
import com.valtalin.lifemap.core.model.Community;
import com.valtalin.lifemap.ui.activity.MarkDataProvider;
import com.valtalin.lifemap.ui.activity.TypeLocationMarkActivity;
import com.valtalin.lifemap.ui.adapter.BusinessInfoAdapter;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.List;

public class BusinessListFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	public static final String ARG_TYPE_ID = "type_id";

	private ListView listView;
	private BaseAdapter adapter;

	private int typeId;

	private View rootView;

	public static final BusinessListFragment newInstance(int typeId) {
		// Zero and negative ids are rejected here, so onCreate reads the id without a range check.
		if (typeId <= 0) {
			throw new IllegalArgumentException("unavailable id.");
		}
		BusinessListFragment fragment = new BusinessListFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_TYPE_ID, typeId);
		fragment.setArguments(args);
		return fragment;
	}

	private View createHeaderView() {
		ImageView head = (ImageView) View.inflate(getActivity(),
				R.layout.lm_business_info_head_layout, null);
		// Casts the host activity, so any host must implement MarkDataProvider.
		Community community = ((MarkDataProvider) getActivity()).getCommunity();
		ImageLoader.getInstance().displayImage(community.getMapUrl(), head);
		return head;
	}

	protected BaseAdapter createAdapter() {
		List<Business> businesses = ((MarkDataProvider) getActivity())
				.getLocations(typeId);
		BusinessInfoAdapter adapter = new BusinessInfoAdapter(getActivity());
		adapter.appendBusinesses(businesses);
		return adapter;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Registered here and unregistered in onDetach, so events reach the fragment only while it
		// is attached.
		de.greenrobot.event.EventBus.getDefault().register(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args == null) {
			throw new IllegalStateException(
					"no arguments ? are you kidding me ?");
		}
		if (!args.containsKey(ARG_TYPE_ID)) {
			throw new IllegalArgumentException("what ? no type id ?");
		}
		typeId = args.getInt(ARG_TYPE_ID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.lm_business_fragment_layout,
				container, false);
		listView = (ListView) rootView.findViewById(android.R.id.list);

		// The header becomes position 0, which onItemClick treats as the map entry rather than a
		// business.
		listView.addHeaderView(createHeaderView());
		listView.setOnItemClickListener(this);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setDividerHeight(2);

		adapter = createAdapter();
		listView.setAdapter(adapter);
		return rootView;
	};

	@Override
	public void onDetach() {
		super.onDetach();
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(BusinessListRefreshEvent event) {
		// A new adapter is built and set instead of changing the old one, so the list shows
		// whatever the provider currently returns for this type.
		adapter = createAdapter();
		listView.setAdapter(adapter);
	};

	public void onEventMainThread(LocationHolder locationHolder) {
		// Only asks the rows to redraw; the business list itself is not reloaded.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {
			MarkDataProvider provider = (MarkDataProvider) getActivity();
			startActivity(TypeLocationMarkActivity.newIntent(getActivity(),
					provider.getCommunity().getCommunityId(), typeId));
		} else {
			// With a header present, id is the adapter's own item id for the position minus one.
			// The first business row, at position 1, passes the id for index 0, so this works only
			// while the adapter's id equals the item's index.
			Business business = (Business) adapter.getItem((int) id);
			business.launch(getActivity());
		}
	}
}
