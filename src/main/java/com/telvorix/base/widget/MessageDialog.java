/*
 * Reusable dialog with a title, an optional message, optional custom content, and confirm and
 * cancel buttons whose clicks go to a DialogClickListener. Setters store values and call
 * refreshViews(), which writes them to the views only while the dialog is attached.
 * onAttachedToWindow sets that flag, adds any pending custom view and replays every stored value,
 * so setters may run before show(). The views are looked up in onCreate.
 */
package com.telvorix.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvorix.util.LayoutUtils;
import com.bratelio.vanke.sunan.mobile.R;

/**
 * 公用dialog
 * 
 */
public class MessageDialog extends Dialog implements View.OnClickListener {

	/**
	 * Defaults shown until a setter replaces them.
	 */
	private String title = "标题";
	protected String confirmText = "确定";
	protected String cancelText = "取消";
	private String message;
	protected Context context;
	private View customView;
	private DialogClickListener listener;

	private boolean hideCancel = false;
	private boolean hideConfirm = false;

	private TextView messageView;
	protected TextView titleView;
	private RelativeLayout contentLayout;
	private TextView confirmButton;
	private TextView cancelButton;
	private View divider;
	private View shadowView;
	private LinearLayout buttonLayout;
	/**
	 * Guards view access in refreshViews and the content setters; the view fields are null before
	 * onCreate.
	 */
	private boolean attached = false;

	public MessageDialog(Context context) {
		super(context);
		this.context = context;
	}

	private void refreshViews() {
		if (attached) {
			titleView.setText(title);
			messageView.setText(message);
			confirmButton.setText(confirmText);
			cancelButton.setText(cancelText);

			// With both hidden, the whole button row and its shadow go; with one hidden, that
			// button and the divider go.
			if (hideConfirm == true && hideCancel == true) {
				shadowView.setVisibility(View.GONE);
				buttonLayout.setVisibility(View.GONE);
			} else {
				if (hideConfirm) {
					divider.setVisibility(View.GONE);
					confirmButton.setVisibility(View.GONE);
				}
				if (hideCancel) {
					divider.setVisibility(View.GONE);
					cancelButton.setVisibility(View.GONE);
				}
			}
			// A null or empty message hides the message view; any text shows it again.
			if (TextUtils.isEmpty(message)) {
				messageView.setVisibility(View.GONE);
			} else {
				messageView.setVisibility(View.VISIBLE);
			}
		}
	}

	public void hideCancelButton() {
		this.hideCancel = true;
		refreshViews();
	}

	public void setTitleRes(int title) {
		this.setTitleText(getContext().getResources().getString(title));
	}

	public void setButtonListener(DialogClickListener listener) {
		this.listener = listener;
	}

	public void setTitleText(String title) {
		this.title = title;
		refreshViews();
	}

	public void hideConfirmButton() {
		this.hideConfirm = true;
		refreshViews();
	}

	public void setMessageRes(int message) {
		this.message = getContext().getResources().getString(message);
		refreshViews();
	}

	public void setMessageText(String message) {
		this.message = message;
		refreshViews();
	}

	public void hideButtons() {
		this.hideConfirm = true;
		this.hideCancel = true;

		refreshViews();
	}

	public void setConfirmText(String text) {
		this.confirmText = text;
		refreshViews();
	}

	public TextView getConfirmButton() {
		return confirmButton;
	}

	public void setCancelText(String text) {
		this.cancelText = text;
		refreshViews();
	}

	public TextView getCancelButton() {
		return cancelButton;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 再次显示时自定义视图已在布局中
		if (customView != null && customView.getParent() == null) {
			contentLayout.addView(customView);
		}
		attached = true;
		refreshViews();
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// Buttons are matched by id; without a listener, clicks do nothing, and nothing here
			// dismisses the dialog.
			if (v.getId() == confirmButton.getId()) {
				listener.onConfirm(this);
			} else if (v.getId() == cancelButton.getId()) {
				listener.onCancel(this);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The feature request must come before content is set; super is called because this
		// class's own setContentView fills the inner content area instead.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.base_dialog);
		divider = findViewById(R.id.view1);
		titleView = (TextView) findViewById(R.id.title_TV);
		messageView = (TextView) findViewById(R.id.text_TV);
		contentLayout = (RelativeLayout) findViewById(R.id.content_FL);
		confirmButton = (TextView) findViewById(R.id.button_left_TV);
		cancelButton = (TextView) findViewById(R.id.button_right_TV);
		shadowView = findViewById(R.id.shadow);
		buttonLayout = (LinearLayout) findViewById(R.id.buttons);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached = false;
	}

	@Override
	public void setContentView(int resId) {
		// Inflated without a parent; if the dialog is not attached yet, the view is added on
		// attach. Existing content is not removed first.
		customView = LayoutUtils.inflateLayout(context, resId, null);
		if (attached) {
			contentLayout.addView(customView);
		}
	}

	@Override
	@Deprecated
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		// This overload replaces the whole dialog layout rather than the inner content area.
		super.setContentView(view, params);
	}

	@Override
	public void setContentView(View view) {
		// When attached, replaces the content area's children; otherwise the view is added on the
		// next attach.
		if (attached) {
			contentLayout.removeAllViews();
			contentLayout.addView(view);

		}
		customView = view;
	}

	@Override
	public void setTitle(CharSequence title) {
		// The cast throws ClassCastException for a CharSequence that is not a String, such as
		// spanned text.
		this.title = (String) title;
		refreshViews();
	}
}
