/*
 * Builds and shows simple button UI: createButtonGroup assembles a ButtonGroupView with one text
 * child per title resource, and showWithAnimation swaps a view into a container with a scale-in
 * effect.
 */
package com.valtalin.control.core.view.buttons;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.telvorix.base.widget.ButtonGroupView;
import com.bratelio.vanke.sunan.mobile.R;

public class ViewHelper {

    public static ButtonGroupView createButtonGroup(Context context, int[] titles, View.OnClickListener listener) {
        ButtonGroupView buttonGroup = new ButtonGroupView(context);
        buttonGroup.setDivider(R.mipmap.divider_blue, 30);

        for (int title : titles) {
            buttonGroup.addTextView(title, null, 1);
        }

        buttonGroup.setChildBackgroundResource(R.drawable.control_button_no_anim_selector_bg);
        buttonGroup.setChildOnClickListener(listener);
        // Layout runs last so it covers every child added and styled above.
        buttonGroup.layoutChildren();

        return buttonGroup;
    }

    public static void showWithAnimation(ViewGroup parent, View view) {
        parent.removeAllViews();
        parent.addView(view);

        // Scales both axes from 0 to 1 about the view's centre (0.5 of its own size); fillAfter
        // keeps the full-size end state after the 300 ms run.
        ScaleAnimation anim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);
        anim.setFillAfter(true);

        view.startAnimation(anim);
    }

}
