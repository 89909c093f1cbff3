/*
 * Dialog with a fixed frame layout holding a title, a content area and two text buttons.
 * Construction inflates the frame through super.setContentView, so the overridden setContentView
 * calls only add child views into the content container, and setTitle writes into the frame's
 * title text. setButtonOne and setButtonTwo store a DialogButtonListener in package-visible fields
 * that ButtonOneClickListener and ButtonTwoClickListener read at click time. The window is
 * centered and sized to 80% of the screen width.
 */
package com.valtalin.security;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;

public class CommonDialog extends Dialog {

    private TextView buttonTwo;
    private TextView buttonOne;
    private TextView titleText;
    private RelativeLayout contentContainer;
    private View mainContainer;



    /**
     * Read by ButtonTwoClickListener when the button is clicked; null means the click is ignored.
     */
    DialogButtonListener buttonTwoListener;
    DialogButtonListener buttonOneListener;

    public CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }


    public CommonDialog(Context context, int theme) {
        super(context, theme);
        initViews();
    }


    public CommonDialog(Context context) {
        super(context);
        initViews();
    }

    /**
     * Every constructor runs this before callers can touch the views. requestWindowFeature has to
     * come before content is set, and super.setContentView is used because this class's override
     * would add into contentContainer, which is still null at this point.
     */
    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.se_modapp_general_dialog_view);
        buttonTwo = (TextView) findViewById(R.id.button_two);
        buttonOne = (TextView) findViewById(R.id.button_one);
        titleText = (TextView) findViewById(R.id.dialog_title_text);
        contentContainer = (RelativeLayout) findViewById(R.id.content_container);
        mainContainer =  findViewById(R.id.main_container);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);

        // Width is 80% of the display, e.g. a 1080-pixel-wide screen gives params.width 864; the
        // height is left as the window attributes had it.
        DisplayMetrics metric = getContext().getResources().getDisplayMetrics();
        // Clears the window background so only the inflated layout draws behind the dialog.
        getWindow().setBackgroundDrawable(null);
        params.width = (int) (metric.widthPixels * 0.8);
        window.setAttributes(params);
    }

    public View getMainContainer() {
        return mainContainer;
    }

    /**
     * Each call sets text and color and installs a fresh click listener; calling it again replaces
     * the earlier DialogButtonListener.
     */
    public void setButtonTwo(String text, DialogButtonListener listener) {
        buttonTwo.setText(text);
        buttonTwo.setTextColor(getContext().getResources().getColor(R.color.alpha_blue));
        buttonTwoListener = listener;
        buttonTwo.setOnClickListener(new ButtonTwoClickListener(this));
    }

    public TextView getTitleText() {
        return titleText;
    }

    public void setButtonOne(String text, DialogButtonListener listener) {
        buttonOne.setText(text);
        buttonOne.setTextColor(getContext().getResources().getColor(R.color.alpha_blue));
        buttonOneListener = listener;
        buttonOne.setOnClickListener(new ButtonOneClickListener(this));
    }

    /**
     * Adds to the content container rather than replacing it, so two calls stack both views inside
     * the frame.
     */
    @Override
    public void setContentView(int layoutResID) {
        View view = View.inflate(getContext(), layoutResID, null);
        contentContainer.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentContainer.addView(view, params);
    }

    @Override
    public void setTitle(int titleId) {
        titleText.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }




}
