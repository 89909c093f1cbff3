/*
 * Hosts one conversation with the user passed in the USERBEAN extra. onCreate titles the screen
 * after that user, builds a one-tab DetailsPagerAdapter on a ViewPager with a TitlePageIndicator,
 * and cancels notifications. The adapter also receives forwarded activity results and context-menu
 * selections. While the screen is resumed, ChatMessageService holds chatUser as its current user
 * and onPause clears it, so that pair must stay balanced. ChatTitleListener handles title taps,
 * opening the user's profile or finishing.
 */
package com.telvorix.vlink.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.widget.StateCallback;
import com.telvorix.user.service.User;
import com.telvorix.user.service.UserService;
import com.telvorix.util.NotificationUtils;
import com.telvorix.util.StorageUtils;
import com.telvorix.vlink.adapter.DetailsPagerAdapter;
import com.telvorix.vlink.bean.UserBean;
import com.telvorix.vlink.service.ChatMessageService;
import com.telvorix.vlink.service.UserBeanService;
import com.viewpagerindicator.TitlePageIndicator;
import com.bratelio.vanke.sunan.mobile.R;

public class ChatActivity extends BaseSecondaryActivity{
    private ViewPager contentPager;
    private static String[] TAB_TITLES = {"对话"};
    private TitlePageIndicator indicator;
    private DetailsPagerAdapter pagerAdapter;
    private UserService userService;
    private User currentUser;
    /**
     * Package-visible so ChatTitleListener can pass it on to UserInfoActivity.
     */
    UserBean chatUser;
    private UserBeanService userBeanService;
    private ChatMessageService chatMessageService;
    private StateCallback titleClickListener=new ChatTitleListener(this);


    /**
     * Shows a toast when StorageUtils can resolve no storage path for recordings.
     */
    private void checkRecordingStorage() {
        StorageUtils storageUtils = StorageUtils.getInstance(this);
        String storagePath = storageUtils.resolveStoragePath();
        if (storagePath == null) {
            showInfoToast("无法录音，没有足够的存储空间");
        } else {
            String voicePath = storagePath + "/Android/Data/com.bratelio.vlin/record.nomedia/";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the adapter once it exists, after the base class has handled
        // it.
        if(pagerAdapter!=null){
            pagerAdapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Once the adapter exists it alone decides the menu result; the base class is consulted
        // only before that.
        if(pagerAdapter!=null){
            return pagerAdapter.onMenuItemSelected(item);
        }else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        getTitleBar().setOnTitleClick(titleClickListener);
        getTitleBar().getBtn_right().setImageResource(R.drawable.action_btn_more);
        setContentView(R.layout.activity_chat);
        indicator = (TitlePageIndicator) findViewById(R.id.indicator);
        contentPager = (ViewPager) findViewById(R.id.main_content);
        userService = (UserService) getService(UserService.TAG);
        chatMessageService=(ChatMessageService)getService(ChatMessageService.TAG);
        currentUser = userService.getUser();
        userBeanService = (UserBeanService) getService(UserBeanService.TAG);
        // The caller must put a UserBean under USERBEAN, because it is dereferenced directly below
        // without a check.
        chatUser = (UserBean) getParcelableExtra("USERBEAN");
        // Category 1 titles the chat with the user's name, and any other category uses the alias.
        if(chatUser.getCategory()==1){
            getTitleBar().setTitleText("与["+chatUser.getName()+"]聊天中");
        }else {
            getTitleBar().setTitleText("与["+chatUser.getAlias()+"]聊天中");
        }
        pagerAdapter = new DetailsPagerAdapter(this, TAB_TITLES, chatUser);
        contentPager.setAdapter(pagerAdapter);
        indicator.setViewPager(contentPager);
        // Calls NotificationUtils to cancel notifications as the chat opens.
        NotificationUtils.cancelNotification(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume, so the service holds no current user while this screen is paused.
        chatMessageService.clearCurrentUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        chatMessageService.setCurrentUser(chatUser);
    }
}
