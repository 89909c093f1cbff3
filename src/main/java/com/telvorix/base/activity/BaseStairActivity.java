/*
 * Screen base with a first-level title. onCreate installs a layout holding a content frame, a
 * right-hand icon, a toast frame, a floating button and a bottom group view, and the
 * setContentView overrides place subclass content inside that frame. The four toast helpers show
 * Crouton messages in the toast frame only while toastEnabled is true, and iconVisible decides
 * whether the right icon is shown.
 */
package com.telvorix.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import de.keyboardsurfer.android.widget.crouton.Style;

import com.telvorix.base.widget.MainBottomGroupView;
import com.telvorix.base.widget.MoveFloatingButton;
import com.telvorix.util.CroutonUtil;
import com.telvorix.util.LayoutUtils;
import com.bratelio.vanke.sunan.mobile.R;

/**
 * 一级title标题栏样式界面基类
 */

public class BaseStairActivity extends BaseActivity {

	private FrameLayout contentLayout;
	public ImageView rightIcon;
	private FrameLayout toastContainer;
	private boolean iconVisible = true;
	public MoveFloatingButton floatingButton;
	public MainBottomGroupView bottomGroup;

	public void setRightIconListener(View.OnClickListener listener) {
		// rightIcon is null until onCreate has run, so listeners can only be set after that.
		rightIcon.setOnClickListener(listener);
	}

	protected void setIconVisible(boolean isVisible) {
		this.iconVisible = isVisible;
		if (isVisible) {
			rightIcon.setVisibility(View.VISIBLE);
		} else {
			rightIcon.setVisibility(View.GONE);
		}
	}

	public void showSuccessToast(String message) {
		if (toastEnabled) {
			CroutonUtil.show(this, message, Style.CONFIRM,
					toastContainer);
		}
	}

	public void showInfoToast(String message) {
		if (toastEnabled) {
			CroutonUtil.showConfirm(this, message, toastContainer);
		}
	}

	public void showWarningToast(String message) {
		if (toastEnabled) {
			CroutonUtil.showInfo(this, message, toastContainer);
		}
	}

	public void showErrorToast(String message) {
		if (toastEnabled) {
			CroutonUtil.showAlert(this, message, toastContainer);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls the base version directly because the overrides below need contentLayout, which
		// this layout provides.
		super.setContentView(R.layout.base_activity_base_stair_activity);
		contentLayout = (FrameLayout) findViewById(R.id.content);
		rightIcon = (ImageView) findViewById(R.id.image_right_icon);
		toastContainer = (FrameLayout) findViewById(R.id.toast);
		floatingButton = (MoveFloatingButton) findViewById(R.id.moveFloatingButton1);
		bottomGroup = (MainBottomGroupView) findViewById(R.id.mainBottomGroupView1);
		// Applies the default of true, so the icon starts visible.
		setIconVisible(iconVisible);
	}

	@Override
	public void setContentView(int layoutId) {
		LayoutUtils.inflateLayout(this, layoutId, contentLayout);
	}

	@Override
	public void setContentView(View view) {
		contentLayout.addView(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		contentLayout.addView(view, params);
	}
}
