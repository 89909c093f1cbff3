/*
 * Builds a title-less dialog, centered and 80% of the screen wide, from a fixed frame layout with
 * a title, a content area and two text buttons. Each constructor runs initViews, which loads the
 * frame. Callers then put their own body into the content container through setContentView and
 * wire each button with setPositiveButton or setNegativeButton. Button taps go through
 * PositiveClickListener and NegativeClickListener, which read the listener fields stored here and
 * pass BUTTON_POSITIVE or BUTTON_NEGATIVE. Neither of them closes the dialog.
 */
package com.valtalin.surveillance.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;

public class DeleteAllDialog extends Dialog {
    /**
     * PositiveClickListener and NegativeClickListener read these at tap time, and they are
     * package-private so those classes can reach them.
     */
    DialogClickListener positiveListener;
    DialogClickListener negativeListener;
    private View mainContainer;
    private RelativeLayout contentContainer;
    private TextView positiveButton;
    private TextView negativeButton;
    private TextView titleText;
    public DeleteAllDialog(Context context)
    {
        super(context);
        initViews(context);
    }

    public DeleteAllDialog(Context context, int i)
    {
        super(context, i);
        initViews(context);
    }

    public DeleteAllDialog(Context context, boolean flag, DialogInterface.OnCancelListener oncancellistener)
    {
        super(context, flag, oncancellistener);
        initViews(context);
    }

    private void initViews(Context context)
    {
        // It must be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources()
                .getColor(R.color.a85write)));
        // This calls the superclass directly because this class's own setContentView adds into
        // contentContainer, which is still null at this point.
        super.setContentView(R.layout.layout_delete_all_dialog);
        positiveButton = (TextView) findViewById(R.id.button_two);
        negativeButton = (TextView) findViewById(R.id.button_one);
        positiveButton.getPaint().setFakeBoldText(true);
        titleText = (TextView) findViewById(R.id.dialog_title_text);
        contentContainer = (RelativeLayout) findViewById(R.id.content_container);
        mainContainer = findViewById(R.id.main_container);
        Window window = getWindow();
        WindowManager.LayoutParams layoutparams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(layoutparams);
        // The width is 80% of the screen width in pixels, truncated, so a 1080-pixel-wide display
        // gives 864.
        layoutparams.width = (int)(0.8D * getContext().getResources()
                .getDisplayMetrics().widthPixels);
        window.setAttributes(layoutparams);
    }

    public RelativeLayout getContentContainer()
    {
        return contentContainer;
    }

    public void setContentContainer(RelativeLayout relativelayout)
    {
        contentContainer = relativelayout;
    }

    public void setPositiveButton(String s, DialogClickListener dialogclicklistener)
    {
        positiveButton.setText(s);
        positiveListener = dialogclicklistener;
        // Until this runs the positive button has no click handler. A tap does not dismiss the
        // dialog, so the listener must do that.
        positiveButton.setOnClickListener(new PositiveClickListener(this));
    }

    public View getMainContainer()
    {
        return mainContainer;
    }


    public void setNegativeButton(String s, DialogClickListener dialogclicklistener)
    {
        negativeButton.setText(s);
        negativeListener = dialogclicklistener;
        negativeButton.setOnClickListener(new NegativeClickListener(this));
    }

    public TextView getTitleText()
    {
        return titleText;
    }

    /**
     * This appends an inflated layout to the content container instead of replacing the window
     * content, so repeated calls stack views.
     */
    public void setContentView(int i)
    {
        View view = View.inflate(getContext(), i, null);
        contentContainer.addView(view);
    }

    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        contentContainer.addView(view, layoutparams);
    }

    public void setTitle(int i)
    {
        titleText.setText(i);
    }

    public void setTitle(CharSequence charsequence)
    {
        titleText.setText(charsequence);
    }

}
