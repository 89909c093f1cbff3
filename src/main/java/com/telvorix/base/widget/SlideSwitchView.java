/*
 * Slide-to-toggle switch built from a thumb ImageView and a message TextView inflated from a
 * layout, with the thumb resting at the left edge when unchecked and the right edge when checked.
 * onLayout computes both resting positions and places the thumb, and after that setChecked
 * animates instead of applying state directly. A touch either drags the thumb, which settles on
 * whichever half it is released over, or counts as a tap that flips the state. Animations run
 * through a ValueAnimator whose frames go to a SlideAnimatorListener holding this view. checked is
 * the committed state, and toggled holds the requested target during a slide.
 */
package com.telvorix.base.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;

@SuppressLint("ClickableViewAccessibility")
public class SlideSwitchView extends RelativeLayout {

	private float[] slidePosition;

	int onImage = R.mipmap.btn_push_to_power_on;
	int offImage = R.mipmap.btn_push_to_power_off;
	/**
	 * Position of a press outside the thumb; -1 marks that no press is in progress.
	 */
	private float[] downPosition = { -1, -1 };
	private boolean dragging = false;
	private boolean pressed = false;
	private int viewWidth;
	private int viewHeight;
	private int slideWidth;
	private int slideHeight;
	boolean checked = false;
	ToggleListener slideResultListener;
	int[] onPosition;
	int[] offPosition;
	private boolean laidOut = false;
	boolean toggled = false;
	float targetX;
	private ValueAnimator animator = null;
	boolean animating = false;
	int[] colors = { Color.GRAY, Color.BLUE };
	private ValueAnimator.AnimatorUpdateListener updateListener = new SlideAnimatorListener(this);
    /**
     * Index 0 is the unchecked message and index 1 the checked one; colors uses the same indexing.
     */
    String[] texts = {"当前状态关闭的提示","当前状态打开的提示"};
    ImageView  slideImage;
    TextView messageView;
    private Context context;
    
	public SlideSwitchView(Context context) {
		super(context);
		initView(context);
	}

	public SlideSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SlideSwitchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void toggle() {

		if (checked) {
			setChecked(false,true);
		} else {
			setChecked(true,true);
		}

	}

	private void slideToPosition(float targetX) {
		animating = true;
		animateSlide(targetX);
	}

	private void initView(Context context) {
		this.context = context;
		View content = inflate(this.context, R.layout.base_weight_slide_switch_view, this);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		slideImage = (ImageView)content.findViewById(R.id.slide_switch);
		messageView = (TextView)content.findViewById(R.id.message);
		
		slidePosition = new float[2];
		// checked is always false at construction, so the thumb starts with onImage and the gray
		// colour, and no message text is set yet.
		if (checked) {
			slideImage.setImageResource(offImage);
			messageView.setTextColor(colors[1]);
		} else {
			slideImage.setImageResource(onImage);
			messageView.setTextColor(colors[0]);
		}

	}

	private boolean isInsideSlide(float x, float y) {
		// Bounds are strict, so a touch exactly on the thumb's edge counts as outside and is
		// handled as a tap.
		return (x > slidePosition[0] && x < slidePosition[0] + slideWidth && y > slidePosition[1] && y < slidePosition[1]
				+ slideHeight);
	}

	private void animateSlide(float targetX) {
		this.targetX = targetX;
		// Cancelling leaves the thumb where the old animation stopped, and the new one runs from
		// that x for 300 ms.
		if (animator != null && animator.isRunning()) {
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(slideImage.getX(), targetX);
		animator.setDuration(300);
		animator.addUpdateListener(updateListener);
		animator.start();
	}

	final void setSlidePosition(float x) {
		slideImage.setX(slidePosition[0] = x);
	}

	public void setSlideImages(int offImage, int onImage) {
		this.offImage = offImage;
		this.onImage = onImage;
		if (checked) {
			slideImage.setImageResource(offImage);
		} else {
			slideImage.setImageResource(onImage);
		}
	}
	
	public void setTexts(String offMessage,String onMessage){
		this.texts[0] = offMessage;
		this.texts[1] = onMessage;
		if (checked) {
			messageView.setText(texts[1]);
			messageView.setTextColor(colors[1]);
		} else {
			messageView.setText(texts[0]);
			messageView.setTextColor(colors[0]);
		}
	}

	public void setChecked(boolean checked,boolean animate) {
		this.toggled = checked;
		// Before the first layout there are no resting positions, so the state is applied directly
		// through setCurrentStatus without animation.
		if(laidOut){
			if (toggled != this.checked) {
				if (animator != null && animator.isRunning()) {
					// end jumps a running slide to its final value before a new one starts;
					// checked itself is left unchanged here while toggled carries the target.
					animator.end();
				}
				
				messageView.setVisibility(View.INVISIBLE);
				this.requestDisallowInterceptTouchEvent(true);
				
				this.animating = animate;
				if (checked) {
					animateSlide(onPosition[0]);
				} else {
					animateSlide(offPosition[0]);
				}
				
			}
		}else{
			
			setCurrentStatus(checked);
		}

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		viewWidth = getWidth();
		viewHeight = getHeight();

		if (slideImage != null) {
			slideWidth = slideImage.getWidth();
			slideHeight = slideImage.getHeight();
		}

		// Example: a 300 by 60 view with an 80 by 40 thumb gives off at (0, 10) and on at (220,
		// 10).
		offPosition = new int[] { 0, (viewHeight - slideHeight) / 2 };
		onPosition = new int[] { viewWidth - slideWidth, (viewHeight - slideHeight) / 2 };
		if (checked) {
			
			setSlidePosition(onPosition[0]);
			slidePosition[1] = onPosition[1];
		} else {
			setSlidePosition(offPosition[0]);
			slidePosition[1] = offPosition[1];
		}
		
		laidOut = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			if (isInsideSlide(event.getX(), event.getY())) {

				// A press on the thumb starts a drag, hides the message and stops parents from
				// intercepting the gesture.
				dragging = true;
				messageView.setVisibility(View.INVISIBLE);
				SlideSwitchView.this.requestDisallowInterceptTouchEvent(true);
			} else {

				pressed = true;
				downPosition[0] = event.getX();
				downPosition[1] = event.getY();

			}

		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

			if (dragging) {

				// Centres the thumb under the finger; slideWidth / 2 uses integer division.
				setSlidePosition(event.getX() - (slideWidth / 2));
				if (messageView.getVisibility() == View.VISIBLE) {
					messageView.setVisibility(View.INVISIBLE);
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

			if (dragging) {
				float moveX = event.getX();

				setSlidePosition(moveX - (slideWidth / 2));

				// A release past the midpoint selects on; with viewWidth 300, releasing at x 151
				// slides right and at 150 slides left.
				if (moveX > viewWidth / 2) {

					toggled = true;
					slideToPosition(onPosition[0]);
				} else {

					toggled = false;
					slideToPosition(offPosition[0]);
				}
				dragging = false;
			} else if (pressed) {

				float upX = event.getX();
				float upY = event.getY();

				// Only ACTION_UP counts as a tap; a cancel just clears the press.
				if (event.getAction() == MotionEvent.ACTION_UP && downPosition[0] != -1 && downPosition[1] != -1) {
					// The finger must stay strictly within 50 pixels of the down point on both
					// axes; moving 50 or more stops the toggle.
					if (upX > downPosition[0] - 50 && upX < downPosition[0] + 50 && upY > downPosition[1] - 50
							&& upY < downPosition[1] + 50) {

						this.toggle();
					}
				}

				downPosition[0] = -1;
				downPosition[1] = -1;
				pressed = false;
			}

		}

		// Consuming every event keeps the MOVE and UP events of a gesture coming to this view.
		return true;

	}


	/**
	 * Applies the state at once without animation, and unlike setChecked it also sets the message
	 * text.
	 */
	public void setCurrentStatus(boolean checked) {
		this.checked = checked;
		if (this.checked) {
			slideImage.setImageResource(offImage);
			messageView.setText(texts[1]);
			messageView.setTextColor(colors[1]);
		} else {

			slideImage.setImageResource(onImage);
			messageView.setText(texts[0]);
			messageView.setTextColor(colors[0]);

		}
	}
	
	
	public void setSlideResultListener(ToggleListener listener) {
		this.slideResultListener = listener;
	}


}
