/*
 * Drives the family page's dropdown menu: on open it builds the popup once and caches its rows on
 * the activity. On every open it then shows or hides the invite rows by the current member's role,
 * refreshes the title with the house nickname, and anchors the popup below the title bar. Closing
 * finishes the activity, and selection does nothing.
 */
package com.telvorix.family.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvorix.base.widget.StateCallback;
import com.telvorix.family.service.Member;
import com.telvorix.util.LayoutUtils;
import com.bratelio.vanke.sunan.mobile.R;

class FamilyPopupCallback implements StateCallback {
    final FamilyActivity activity;

    FamilyPopupCallback(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {
        // The popup and its row views are created only on the first open and reused after that, so
        // anything that must reflect current state is set below this null check.
        if (activity.popupWindow == null) {
            activity.popupWindow = new PopupWindow(activity);
            activity.popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            activity.popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            activity.popupWindow.setOutsideTouchable(true);
            // Outside touches and focus let a tap beside the content or the back key dismiss the
            // popup.
            activity.popupWindow.setFocusable(true);

            activity.popupWindow.setBackgroundDrawable(new ColorDrawable(0xaa4a4a4a));

            activity.popupWindow.setAnimationStyle(R.style.popupWindow);

            View view = LayoutUtils.inflateLayout(activity, R.layout.pop_family, null);
            activity.titleView = (TextView) view.findViewById(R.id.family_subtitle);

            activity.emptyView = view.findViewById(R.id.other);
            activity.renameLayout = (RelativeLayout) view.findViewById(R.id.pop_view);
            activity.qrCodeLayout = (RelativeLayout) view.findViewById(R.id.family_managent_invite_home_people_qrcode);
            activity.invitePhoneLayout = (RelativeLayout) view.findViewById(R.id.family_managent_invite_home_phone);

            // All four rows, including the empty area, report to the same activity listener, so
            // that listener must tell them apart itself.
            activity.emptyView.setOnClickListener(activity.moreClickListener);
            activity.renameLayout.setOnClickListener(activity.moreClickListener);
            activity.invitePhoneLayout.setOnClickListener(activity.moreClickListener);
            activity.qrCodeLayout.setOnClickListener(activity.moreClickListener);
            activity.popupWindow.setContentView(view);
        }
        // Recomputed on every open because the current member can change between openings: with no
        // member loaded, or with the ROLE_MEMBER role, both invite rows are hidden, and any other
        // role shows them.
        if (activity.currentMember == null || activity.currentMember.getRole() == Member.ROLE_MEMBER) {
            activity.qrCodeLayout.setVisibility(View.GONE);
            activity.invitePhoneLayout.setVisibility(View.GONE);
        } else {
            activity.qrCodeLayout.setVisibility(View.VISIBLE);
            activity.invitePhoneLayout.setVisibility(View.VISIBLE);
        }
        // The subtitle is the current house nickname followed by a fixed prompt, so this needs a
        // current session with a house.
        activity.titleView
                .setText(activity.houseManageService.getCurrentSession().getHouse().getNickname()
                        + "-为家取一个温馨的名字吧让全家人都看到");
        activity.popupWindow.showAsDropDown(activity.getTitleBar().getTitle_top());
    }

    @Override
    public void onClose() {
        activity.finish();
    }

    @Override
    public void onSelect() {

    }
}
