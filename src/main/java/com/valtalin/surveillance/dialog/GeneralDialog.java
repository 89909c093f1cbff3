/*
 * Shows a title-less dialog, centered and 90% of the screen wide, with a title, a content text, a
 * content layout and two text buttons, all looked up from one layout in the constructor. Callers
 * reach those views through the getters to fill them in or to attach their own click handlers. The
 * dialog registers itself as the click listener on both buttons, and its onClick closes the dialog
 * only for the right button.
 */
package com.valtalin.surveillance.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;

public class GeneralDialog extends Dialog implements android.view.View.OnClickListener
{
    private TextView getTitleText;
    private TextView rightButton;
    private TextView leftButton;
    private TextView contentText;
    private LinearLayout contentLayout;

    public GeneralDialog(final Context context)
    {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources()
                .getColor(R.color.a85write)));
        // It must be requested before setContentView, which throws if called in the other order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.control_general_dialog_view);
        getTitleText = (TextView) findViewById(R.id.dialog_title_text);
        contentText = (TextView) findViewById(R.id.dialog_content_text);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        leftButton = (TextView) findViewById(R.id.button_one);
        rightButton = (TextView) findViewById(R.id.button_two);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        Window window = getWindow();
        WindowManager.LayoutParams layoutparams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(layoutparams);
        layoutparams = window.getAttributes();
        // The attributes are re-read and the width set to 90% of the screen width, truncated, so
        // 1080 pixels gives 972.
        layoutparams.width = (int)(0.9D * getContext().getResources()
                .getDisplayMetrics().widthPixels);
        window.setAttributes(layoutparams);
    }

    public TextView getTitleText()
    {
        return getTitleText;
    }

    /**
     * These setters only swap the stored field. They do not put the new view into the layout or
     * give it this dialog's click handler.
     */
    public void setContentLayout(LinearLayout linearlayout)
    {
        contentLayout = linearlayout;
    }

    public void setTitleText(TextView textview)
    {
        getTitleText = textview;
    }

    public TextView getContentText()
    {
        return contentText;
    }

    public void setContentText(TextView textview)
    {
        contentText = textview;
    }

    public LinearLayout getContentLayout()
    {
        return contentLayout;
    }

    public void setLeftButton(TextView textview)
    {
        leftButton = textview;
    }

    public TextView getLeftButton()
    {
        return leftButton;
    }

    public void setRightButton(TextView textview)
    {
        rightButton = textview;
    }

    public TextView getRightButton()
    {
        return rightButton;
    }

    /**
     * The view is compared against the current rightButton field. A tap on the left button does
     * nothing here, so callers who need it must set their own listener on that button, which
     * replaces this one.
     */
    public void onClick(View view)
    {
        if(view.equals(rightButton))
            dismiss();
    }
}
