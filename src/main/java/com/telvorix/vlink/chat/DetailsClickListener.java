/*
 * Handles taps inside a ChatView's message rows. A tap on a member's avatar opens that member's
 * profile. A tap on a message bubble plays a voice message or shows a picture full size. It reads
 * the UserBeanService and the hosting activity from the ChatView it was built with.
 */
package com.telvorix.vlink.chat;

import android.os.Bundle;
import android.view.View;

import com.telvorix.base.activity.BaseActivity;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.util.IconPathResolver;
import com.telvorix.util.VoicePlayer;
import com.telvorix.vlink.activity.BigPictureActivity;
import com.telvorix.vlink.activity.UserInfoActivity;
import com.telvorix.vlink.bean.TempDetailsMessageBean;
import com.telvorix.vlink.bean.UserBean;
import com.telvorix.vlink.callback2.ChatItemListener;

class DetailsClickListener implements ChatItemListener {

    final ChatView panel;

    DetailsClickListener(ChatView view) {
        this.panel = view;
    }

    @Override
    public void onChildAction(int id, int childCount, View v) {
        // A probe UserBean carrying only id and category is passed to getUserBean, and the result
        // replaces it; null means no known member and leads to a toast instead of a new screen.
        UserBean regularFamilyMember = new UserBean();
        regularFamilyMember.setId(id);
        regularFamilyMember.setCategory(childCount);
        regularFamilyMember = panel.userBeanService.getUserBean(regularFamilyMember);
        if (regularFamilyMember != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("USERBEAN", regularFamilyMember);
            ((BaseActivity)panel.getContext()).openActivity(UserInfoActivity.class, bundle);
        } else {
            ((BaseSecondaryActivity)panel.getContext()).showInfoToast("不存在的家庭成员");
        }
    }

    @Override
    public void onMessageAction(TempDetailsMessageBean detailsMessage, View v) {
        // Only types 1 and 2 react here; any other type, such as a plain text message, does
        // nothing when tapped.
        if (detailsMessage.getMsgType() == 1) {
            VoicePlayer.playAudioAnimated(v, detailsMessage);
        } else if (detailsMessage.getMsgType() == 2) {
            String pictureUrl = IconPathResolver.resolve(detailsMessage.getMsgUrl());
            Bundle bundle = new Bundle();
            bundle.putString("BIG_PICTURE_URL", pictureUrl);
            ((BaseActivity)panel.getContext()).openActivity(BigPictureActivity.class, bundle);
        }
    }
}
