/*
 * Full-screen popup with take-photo, pick-photo and cancel buttons. Every click goes through
 * onClick: the background area and the cancel button dismiss the popup, while the two photo
 * buttons call the PictureSelectListener with this popup and leave dismissing to it.
 */
package com.telvorix.vlink.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bratelio.vanke.sunan.mobile.R;

public class SelectPicturePopupWindow extends PopupWindow implements
        android.view.View.OnClickListener {
	private PictureSelectListener listener;
	private Button takePhotoButton, pickPhotoButton, cancelButton;
	private RelativeLayout contentLayout;
	
	public SelectPicturePopupWindow(Context context) {
		super();

		// Inflated with no parent, so the size comes from the setters below.
		View view = LayoutInflater.from(context).inflate(R.layout.select_picture_pop_win, null);
		contentLayout = (RelativeLayout) view.findViewById(R.id.content);
		cancelButton = (Button) view.findViewById(R.id.btn_cancel);
		pickPhotoButton = (Button) view.findViewById(R.id.btn_pick_photo);
		takePhotoButton = (Button) view.findViewById(R.id.btn_take_photo);

		contentLayout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		pickPhotoButton.setOnClickListener(this);
		takePhotoButton.setOnClickListener(this);

		// 设置SelectPicturePopupWindow的View
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Filling the screen lets the background content layout catch taps outside the buttons;
		// focusable lets the popup receive key input.
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setContentView(view);
	}

	public PictureSelectListener getListener() {
		return listener;
	}

	public void setListener(PictureSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == contentLayout.getId() || view.getId() == cancelButton.getId()) {
			this.dismiss();
		} else if (listener != null) {
			if (view.getId() == pickPhotoButton.getId()) {
				listener.onPickPhoto(this);
			} else if (view.getId() == takePhotoButton.getId()) {
				listener.onTakePhoto(this);
			}
		}
	}
}
