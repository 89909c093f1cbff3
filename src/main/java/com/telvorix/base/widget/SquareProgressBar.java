/*
 * Inflates a layout holding an image, a title and a progress line, and exposes setters for the two
 * texts plus start and stop for a frame animation kept in the image's background. stopAnimation
 * works on the drawable saved by the last startAnimation, so calling it first does nothing.
 */
package com.telvorix.base.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;

public class SquareProgressBar extends FrameLayout {
	private ImageView icon;
	private TextView title;
	private TextView progressText;

	public SquareProgressBar(Context context) {
		super(context);
		init(context);
	}

	public SquareProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SquareProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.base_weight_square_progress_bar, this);
		icon = (ImageView) findViewById(R.id.imageView1);
		title = (TextView) findViewById(R.id.textView1);
		progressText = (TextView) findViewById(R.id.textView2);
	}

	/**
	 * Set only by startAnimation and null until then.
	 */
	private AnimationDrawable animation;

	public void startAnimation() {
		// The background is fetched again on each start and must be an AnimationDrawable, or the
		// cast throws.
		animation = (AnimationDrawable) icon.getBackground();
		animation.start();
	}

	public void stopAnimation() {
		// The running check makes repeated stops harmless.
		if (animation != null && animation.isRunning()) {
			animation.stop();
		}
	}

	public void setProgressText(String text) {
		progressText.setText(text);

	}

	public void setTitleText(String text) {
		title.setText(text);
	}
}
