/*
 * Relative layout that inflates the life map banner and, outside the layout editor, opens
 * LifeMapActivity through a LifeMapBannerClickListener when tapped. Each constructor runs the same
 * setup.
 */
package com.valtalin.lifemap.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bratelio.vanke.sunan.mobile.R;

public class LifeMapBannerLayout extends RelativeLayout {

	public LifeMapBannerLayout(Context context) {
		super(context);
		initView();
	}

	public LifeMapBannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public LifeMapBannerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.lm_banner_layout, this);

		// Edit mode keeps the inflated preview but skips the click handler.
		if (isInEditMode()) {
			return;
		}

		setOnClickListener(new LifeMapBannerClickListener(this));
	}
}
