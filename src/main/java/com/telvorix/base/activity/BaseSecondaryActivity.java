/*
 * Screen base with a second-level title bar. onCreate installs a fixed layout made of a title bar
 * and a content frame, and the setContentView overrides put each subclass layout or view inside
 * that frame instead of replacing the window. The toast helpers show Crouton messages only while
 * toastEnabled is true. The helpers that take a resource id or no length attach the message to the
 * container supplied by the title bar, while those taking a length use CroutonUtil overloads
 * without a container. The title's visibility is kept in titleVisible and applied once the views
 * exist.
 */
package com.telvorix.base.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import de.keyboardsurfer.android.widget.crouton.Style;

import com.telvorix.base.widget.BaseTitle;
import com.telvorix.util.CroutonUtil;
import com.telvorix.util.LayoutUtils;
import com.bratelio.vanke.sunan.mobile.R;

/**
 * 二级title标题栏样式界面基类
 */

public class BaseSecondaryActivity extends BaseActivity {

	protected FrameLayout contentLayout;

	/**
	 * Created on first use by showSoftInput or hideSoftInput.
	 */
	InputMethodManager inputMethodManager = null;

	private BaseTitle titleBar;
	private ViewGroup toastContainer;
	private RelativeLayout rootLayout;

	public void showSoftInput(EditText editText) {
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// SHOW_FORCED keeps the keyboard up until it is explicitly hidden.
		inputMethodManager.showSoftInput(editText,
				InputMethodManager.SHOW_FORCED);
	}

	/**
	 * Replaces the frame that setContentView and applyTitleVisibility work on; views already added
	 * to the old frame are not moved.
	 */
	public void setContentLayout(FrameLayout contentLayout) {
		this.contentLayout = contentLayout;
	}

	public void setTitleBar(BaseTitle titleBar) {
		this.titleBar = titleBar;
	}

	public void showToast(String message, int length) {
		if (toastEnabled) {
			CroutonUtil.showConfirm(this, message, length);
		}
	}

	public void showNoticeRes(int resid) {
		if (toastEnabled) {
			CroutonUtil.showConfirm(this, getResources().getString(resid),
					toastContainer);
		}
	}

	public void showNoticeToast(String message, int length) {
		if (toastEnabled) {
			CroutonUtil.showInfo(this, message, length);
		}
	}

	public void showAlertRes(int resid) {
		if (toastEnabled) {
			CroutonUtil.showInfo(this, getResources().getString(resid),
					toastContainer);
		}
	}

	public void showAlertToast(String message, int length) {
		if (toastEnabled) {
			CroutonUtil.showAlert(this, message, length);
		}
	}

	/**
	 * Showing only toggles the bar. Hiding also gives the content frame plain MATCH_PARENT params,
	 * which replaces any RelativeLayout rules it had, and showing the bar again does not restore
	 * those params.
	 */
	protected void applyTitleVisibility(boolean visible) {
		this.titleVisible = visible;
		if (visible) {
			titleBar.setVisibility(View.VISIBLE);
		} else {
			titleBar.setVisibility(View.GONE);
			RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			contentLayout.setLayoutParams(localLayoutParams);
		}
	}

	public void showToastRes(int resid) {
		if (toastEnabled) {
			CroutonUtil.showAlert(this, getResources().getString(resid),
					toastContainer);
		}
	}

	public void setTitleVisible(boolean visible) {
		applyTitleVisibility(visible);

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

	/**
	 * Read by onCreate, which applies it once titleBar and contentLayout have been found.
	 */
	private boolean titleVisible = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// From KitKat on, the window's status bar is drawn translucent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// Calls super directly because this class's setContentView overrides put views into
		// contentLayout, which does not exist until this layout is set.
		super.setContentView(R.layout.base_activity_base_secondary_activity);
		rootLayout = (RelativeLayout) findViewById(R.id.main);
		contentLayout = (FrameLayout) findViewById(R.id.content);
		titleBar = (BaseTitle) findViewById(R.id.baseTitle1);
		// Messages passed with a container are shown in this view inside the title bar.
		toastContainer = (ViewGroup) titleBar.getToast_content();
		setTitleVisible(titleVisible);
	}

	public FrameLayout getContentLayout() {
		return contentLayout;
	}

	public BaseTitle getTitleBar() {
		return titleBar;
	}

	public ViewGroup getToastContainer() {
		return toastContainer;
	}

	@SuppressLint("NewApi")
	public void hideSoftInput() {
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// Does nothing when no view has focus or the focused view is not attached to a window.
		if (getCurrentFocus() != null
				&& getCurrentFocus().getWindowToken() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), 0);
		}

	}

	@Override
	public void setContentView(int layoutId) {
		// Inflates into the content frame, so onCreate must have run before a subclass calls this.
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
