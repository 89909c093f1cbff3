/*
 * Shows the screen for adding a scene, with two rows. The timing row opens TimingActivity and the
 * module row opens ModuleActivity. The title bar's right button is hidden, and title clicks go to
 * AddSceneModeCloseCallback.
 */
package com.telvorix.smartcontrols.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.widget.StateCallback;
import com.bratelio.vanke.sunan.mobile.R;

/**
 * 新场景
 */
public class AddDefinedSceneModeActivity extends BaseSecondaryActivity implements View.OnClickListener {
    private RelativeLayout addTimingView;
    private RelativeLayout addModuleView;

    @Override
    public void onClick(View v) {
        // The clicked view is matched by its id against the two bound rows, and a click from any
        // other view does nothing.
        if (v.getId() == addTimingView.getId()) {
            openActivity(TimingActivity.class);
        } else if (v.getId() == addModuleView.getId()) {
            openActivity(ModuleActivity.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 标题栏操作
        getTitleBar().setOnTitleClick(closeCallback);
        getTitleBar().getBtn_right().setVisibility(View.GONE);
        getTitleBar().setTitleText("添加情景模式");

        setContentView(R.layout.add_defined_scene_mode_activity);
        addTimingView = (RelativeLayout)findViewById(R.id.add_timing);
        addModuleView = (RelativeLayout)findViewById(R.id.add_module);
        addTimingView.setOnClickListener(this);
        addModuleView.setOnClickListener(this);
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so closeCallback
     * is already set when onCreate hands it to the title bar.
     */
    private StateCallback closeCallback = new AddSceneModeCloseCallback(this);

}
