/*
 * Builds rows of scene items from a scene group device and keeps their checked marks in step with
 * each scene. Construction gets the house service through the hosting BaseActivity, creates one
 * row per five scenes, and then sets the checked marks. A click starts the item's timer through
 * SocketItemClickListener. SocketTouchListener, set as each item's listener, activates the scene
 * when the timer starts and clears longPressed when it finishes; the flag blocks further clicks in
 * between.
 */
package com.valtalin.control.core.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device.SceneDevice;
import com.valtalin.control.core.device.SceneModeDevice;
import com.valtalin.control.core.event.ModeHolder;
import com.telvorix.base.activity.BaseActivity;
import com.telvorix.base.widget.ButtonGroupView;
import com.telvorix.base.widget.CheckableProgressView;
import com.telvorix.base.widget.ViewVisibilityListener;
import com.telvorix.toolkit.FrameworkService;
import com.telvorix.util.IconPathResolver;
import com.telvorix.util.ScreenUtils;
import com.bratelio.vanke.sunan.mobile.R;

import de.greenrobot.event.EventBus;

/**
 * Vertical list of scene buttons, arranged as rows of GROUP_SIZE. Each item's checked state
 * follows its scene's isScene, and the list re-checks items on mode events for this device's
 * scenes.
 */
public class SocketListView extends LinearLayout {

	/**
	 * Items per row. buildGroups and refreshChecked split the flat index by this size, and
	 * SocketItemClickListener uses a literal 5 that has to match it.
	 */
	private static final int GROUP_SIZE = 5;

	SceneModeDevice device;
	/**
	 * One row per GROUP_SIZE scenes, package-visible so the click listener can reach the items.
	 */
	ButtonGroupView[] groups;
	private Context context;
	private HouseManageService houseService;

	private ViewVisibilityListener touchListener = new SocketTouchListener(
			this);
	private OnClickListener clickListener = new SocketItemClickListener(this);

	/**
	 * True while a scene's timer runs; written by the timer listener and read by the click
	 * listener.
	 */
	boolean longPressed = false;

	public SocketListView(Context context, SceneModeDevice scene) {
		super(context);
		this.device = scene;
		initView(context);
	}

	/**
	 * The icon path comes from the current house id and the scene's icon name. The interval is in
	 * seconds and the timer takes milliseconds, so an interval of 3 becomes 3000.
	 */
	private CheckableProgressView createItemView(SceneDevice scene) {
		CheckableProgressView itemView = new CheckableProgressView(context);
		itemView.setText(scene.getSubName());
		itemView.setTopBitmap(BitmapFactory.decodeFile(IconPathResolver
				.getIconPath(context, houseService.getCurrentHouseId(),
						scene.getImageIcon())));
		itemView.setTime(scene.getInterval() * 1000L);
		itemView.setClickListener(touchListener);
		itemView.setBottomBitmapHeight(ScreenUtils.dpToPx(context, 5.0F));
		itemView.setBottomBitmap(R.drawable.row_divider);
		itemView.setTextSize(ScreenUtils.dpToPx(getContext(), 12.0F));
		return itemView;
	}

	/**
	 * context and houseService are both set before buildGroups, because createItemView needs them
	 * to build each item.
	 */
	private void initView(Context context) {
		this.context = context;
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setBackgroundResource(R.drawable.control_button_bg_normal_2);
		setDividerDrawable(new BitmapDrawable(context.getResources(),
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.divide)));
		setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		setOrientation(LinearLayout.VERTICAL);
		setDividerPadding(10);
		// getService casts the view's context to BaseActivity, so the list must be created inside
		// one.
		houseService = (HouseManageService) getService(HouseManageService.LOG_TAG);
		buildGroups();
	}

	private void buildGroups() {
		int size = device.getDevices().size();
		System.out.println(size);

		// one group per GROUP_SIZE items, rounded up
		groups = new ButtonGroupView[(device.getDevices().size() + GROUP_SIZE - 1) / GROUP_SIZE];
		// For 12 scenes this makes 3 rows holding 5, 5 and 2 items. groupCounter starts at -1, so
		// index 0 opens row 0.
		ButtonGroupView group = null;
		int groupCounter = -1;
		for (int index = 0; index < device.getDevices().size(); index++) {

			if (index % GROUP_SIZE == 0) {
				groupCounter++;
				group = groups[groupCounter] = new ButtonGroupView(context);
				group.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(
								getContext(), 70.0F)));
			}
			CheckableProgressView item = createItemView((SceneDevice) device.getDevices().get(
					index));
			group.addChildView(item, 1);
			// The tag is the flat index that the click and timer listeners use to find the item
			// and its scene.
			item.setTag(index);
		}
		// Rows are styled and added only after all items exist, so layoutChildren sees each row's
		// full set.
		for (int index2 = 0; index2 < groups.length; index2++) {
			groups[index2].setChildBackgroundResource(R.drawable.control_button_no_anim_selector_bg);
			groups[index2].setDivider(R.mipmap.divider_blue, 30);
			groups[index2].setChildOnClickListener(clickListener);
			groups[index2].layoutChildren();
			addView(groups[index2]);
		}
		refreshChecked();
	}

	/**
	 * Positions come from refreshChecked's split of the flat index into a row and a place within
	 * the row.
	 */
	public CheckableProgressView getItemView(int groupPosition, int itemPosition) {
		return (CheckableProgressView) groups[groupPosition]
				.getChildAt(itemPosition);
	}

	public FrameworkService getService(String name) {
		return ((BaseActivity) getContext()).getService(name);
	}

	/**
	 * An empty scene list leaves the rows alone. Otherwise each item follows its scene's isScene;
	 * for example index 6 addresses row 1, item 1.
	 */
	public void refreshChecked() {
		if (device.getDevices().size() != 0) {
			for (int index = 0; index < device.getDevices().size(); index++) {
				int groupPosition = index / GROUP_SIZE;
				int itemPosition = index % GROUP_SIZE;
				SceneDevice scene = (SceneDevice) device.getDevices().get(index);
				if (scene.isScene() == true) {
					getItemView(groupPosition, itemPosition).setChecked(true);
				} else {
					getItemView(groupPosition, itemPosition).setChecked(false);
				}
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(ModeHolder holder) {
		// Each scene posts its own ModeHolder (SceneDevice.onResult); the group itself posts none.
		if (holder.getMode() instanceof SceneDevice) {
			// Only events for scenes in this group cause a refresh, and the refresh re-checks
			// every item, not just the one scene.
			if (device.getDevices().contains(holder.getMode())) {
				refreshChecked();
			}
		}
	}
}
