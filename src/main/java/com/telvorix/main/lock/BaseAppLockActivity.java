/*
 * Base screen for gesture-lock pages: onCreate hides the title bar's right button, routes title
 * clicks to this activity, shows the lock layout, registers itself as the Lock9View's callback and
 * looks up UserService from the shared service manager. Subclasses override onTextChanged to act
 * on the gesture text and use userService to check or save it. onClose goes through exitPage, so
 * overriding exitPage changes what closing reports.
 */
package com.telvorix.main.lock;

import android.os.Bundle;
import android.view.View;

import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.widget.Lock9View;
import com.telvorix.base.widget.StateCallback;
import com.telvorix.base.widget.TextListener;
import com.telvorix.toolkit.ServiceManagerHolder;
import com.telvorix.user.service.UserService;
import com.bratelio.vanke.sunan.mobile.R;

public class BaseAppLockActivity extends BaseSecondaryActivity implements StateCallback, TextListener {
    private Lock9View lockView;
    /**
     * Set only in onCreate, so subclasses must call super.onCreate before using it.
     */
    protected UserService userService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().getBtn_right().setVisibility(View.GONE);
        getTitleBar().setOnTitleClick(this);
        setContentView(R.layout.app_lock_layout);
        lockView = (Lock9View) findViewById(R.id.lock_9_view);
        lockView.setCallBack(this);
        userService = (UserService) ServiceManagerHolder.getInstance().getServiceManager()
                .getService(UserService.TAG);
    }

    /**
     * Deliberately empty: each subclass supplies its own handling of the entered gesture.
     */
    @Override
    public void onTextChanged(String text) {

    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onSelect() {
    }

    @Override
    public void onClose() {
        exitPage();
    }

    @Override
    protected void exitPage() {
        finish();
    }

}
