/*
 * Wraps a WindowManager window that covers the whole screen. The constructor stores an optional
 * view and layout. show() fills in a default for whichever is null and adds the window, and hide()
 * removes it. A shown flag records which of the two ran last.
 */
package com.valtalin.surveillance.m;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

public class FullScreenOverlay {

	private Context context;
	private View view;
	private WindowManager windowManager;
	private LayoutParams layoutParams;
	private boolean shown = false;

	public FullScreenOverlay(Context context2, View view2,
			LayoutParams layoutParams2, Application application) {
		// The window manager comes from the Application, while any default view is built from
		// context2.
		windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
		context = context2;
		view = view2;
		layoutParams = layoutParams2;
	}

	private View createView() {
		View view = new View(context);

		return view;
	}

	private LayoutParams createLayoutParams() {
		LayoutParams layoutParams = new LayoutParams();
		layoutParams.type = LayoutParams.TYPE_PHONE;
		layoutParams.format = PixelFormat.RGBA_8888;
		// Not focusable, so key input keeps going to the window underneath.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.FILL;
		layoutParams.x = 0;
		layoutParams.y = 0;
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		return layoutParams;
	}

	public boolean isShown() {
		return shown;
	}

	public void show() {
		if (view == null) {
			view = createView();
		}
		if (layoutParams == null) {
			layoutParams = createLayoutParams();
		}
		// Each show must be followed by hide before the next show, because WindowManager refuses a
		// view that is already attached.
		windowManager.addView(view, layoutParams);
		shown = true;
	}

	public void hide() {
		if (view != null) {
			windowManager.removeView(view);
		}
		shown = false;
	}
}
