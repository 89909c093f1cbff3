/*
 * Assembles a Dialog from the R.layout.dilog frame, with chained setters for the title, the
 * message text or a custom message view, and a pair of buttons, then hands it out through create.
 * Text arguments may be string resource ids or Strings. Each button dismisses the dialog first and
 * then reports to one OnDialogButtonListener with this builder's context, the builder, the dialog,
 * the tag given at construction, and 0 for left or 1 for right. create must come after setButtons,
 * because it strips the button bar whenever no buttons were set.
 */
package com.valtalin.surveillance.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;

public class DialogBuilder
{

    Button leftButton;
    Context context;
    Dialog dialog;
    int tag;

    public DialogBuilder(Context context1)
    {
        this(context1, 0);
    }

    public DialogBuilder(Context context1, int i)
    {
        Dialog dialog1 = new Dialog(context1, R.style.Dialog);
        dialog1.setContentView(R.layout.dilog);
        dialog = dialog1;
        context = context1;
        tag = i;
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * An Integer is taken as a string resource id and a String is used as is. Any other value,
     * null included, yields null.
     */
    private String resolveText(Object obj)
    {
        if(obj instanceof Integer)
            return context.getString(((Integer)obj).intValue());
        if(obj instanceof String)
            return obj.toString();
        else
            return null;
    }

    public Dialog create()
    {
        ViewGroup viewgroup;

        // No buttons were set: drop the button bar
        if(leftButton == null)
        {
            viewgroup = (ViewGroup)findView(R.id.btns_layout);
            ((ViewGroup)findView(R.id.root)).removeView(viewgroup);
        }
        return dialog;
    }

    public View findView(int i)
    {
        return dialog.findViewById(i);
    }

    public DialogBuilder setButtons(Object obj, Object obj1, OnDialogButtonListener ondialogbuttonlistener)
    {
        Button button = (Button)findView(R.id.left);
        button.setText(resolveText(obj));
        button.setOnClickListener(new LeftButtonClickListener(this, ondialogbuttonlistener));
        leftButton = button;
        Button button1 = (Button)findView(R.id.right);
        button1.setText(resolveText(obj1));
        button1.getPaint().setFakeBoldText(true);
        button1.setOnClickListener(new RightButtonClickListener(this, ondialogbuttonlistener));
        return this;
    }

    public DialogBuilder setMessage(Object obj)
    {
        ((TextView)findView(R.id.message)).setText(resolveText(obj));
        return this;
    }

    /**
     * The layout is inflated against message_layout so the view gets that parent's layout params,
     * but it is not attached. setMessageView then clears the area and adds the view.
     */
    public DialogBuilder setMessageLayout(int i)
    {
        ViewGroup viewgroup = (ViewGroup)findView(R.id.message_layout);
        return setMessageView(LayoutInflater.from(context)
                .inflate(i, viewgroup, false));
    }

    public DialogBuilder setMessageView(View view)
    {
        ViewGroup viewgroup = (ViewGroup)findView(R.id.message_layout);
        viewgroup.removeAllViews();
        viewgroup.addView(view);
        return this;
    }

    public DialogBuilder setTitle(Object obj)
    {
        ((TextView)findView(R.id.title)).setText(resolveText(obj));
        return this;
    }
}
