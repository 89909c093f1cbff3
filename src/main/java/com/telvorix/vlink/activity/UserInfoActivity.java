/*
 * Shows one user's avatar, display name and a block switch, taking the UserBean from the USERBEAN
 * extra. Flipping the switch goes through UserInfoSwitchListener to UserBeanService. The activity
 * listens on the default EventBus for UserEvent results and redraws the switch from the user's
 * blocked flag. Registration in onCreate and unregistration in onDestroy must stay paired. The
 * title listener and the go_talk button both just finish the screen.
 */
package com.telvorix.vlink.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.widget.StateCallback;
import com.telvorix.base.widget.SwitchChangeListener;
import com.telvorix.base.widget.SwitchView;
import com.telvorix.util.IconPathResolver;
import com.telvorix.util.ImageUtil;
import com.telvorix.vlink.bean.UserBean;
import com.telvorix.vlink.event.UserEvent;
import com.telvorix.vlink.service.UserBeanService;
import com.bratelio.vanke.sunan.mobile.R;

import de.greenrobot.event.EventBus;

public class UserInfoActivity extends BaseSecondaryActivity implements View.OnClickListener {
    private ImageView headImage;
    private TextView nameText;
    private SwitchView switchView;
    private Button talkButton;
    /**
     * Package-visible so UserInfoSwitchListener can reach the service and the current user.
     */
    UserBeanService userBeanService;
    UserBean user;
    private SwitchChangeListener switchListener=new UserInfoSwitchListener(this);
    private StateCallback titleClickListener=new UserInfoTitleListener(this);

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setOnTitleClick(titleClickListener);
        getTitleBar().setTitleText("用户信息");
        getTitleBar().getBtn_right().setVisibility(View.GONE);
        setContentView(R.layout.user_info_activiy);
        userBeanService=(UserBeanService)getService(UserBeanService.TAG);
        headImage = (ImageView) findViewById(R.id.user_head_image);
        nameText = (TextView) findViewById(R.id.textView1);
        switchView= (SwitchView) findViewById(R.id.switchView1);
        talkButton = (Button) findViewById(R.id.go_talk);
        talkButton.setOnClickListener(this);
        // A missing extra leaves the avatar, name and switch untouched.
        user = (UserBean) getParcelableExtra("USERBEAN");
        if (user != null) {
            ImageUtil.displayImage(this, IconPathResolver.resolve(user.getAvatar()), headImage);
            if (user.getCategory() == UserBean.CATEGORY_GROUP) {
                nameText.setText(user.getName());
            } else if (user.getCategory() == UserBean.CATEGORY_INDIVIDUAL) {
                nameText.setText(user.getAlias());
            }
            switchView.setSwitchListener(switchListener);
            // A blocked value of 0 shows the switch on; any other value shows it off.
            if(user.getBlocked()==0){
                switchView.updateState(true);
            }else {
                switchView.updateState(false);
            }
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread, and events for another id or category are ignored.
     * Type 1 adopts the event's user while type 0 keeps the old one. In both cases the switch is
     * redrawn from the kept user, so after a failure it shows the unchanged stored state.
     */
    public void onEventMainThread(UserEvent event) {
        if (user != null) {
            if (user.getId() == event.getUser().getId()
                    && user.getCategory() == event.getUser().getCategory()) {
                if (event.getType() == 1) {
                    showWarningToast("操作成功");

                    user = event.getUser();
                } else if (event.getType() == 0) {
                    showInfoToast("操作失败");

                }
                if(user.getBlocked()==0){
                    switchView.updateState(true);
                }else {
                    switchView.updateState(false);
                }
            }
        }
    }
}
