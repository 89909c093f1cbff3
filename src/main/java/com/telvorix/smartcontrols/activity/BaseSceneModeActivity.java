package com.telvorix.smartcontrols.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.HouseController;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.widget.NoOpWidgetListener;
import com.telvorix.family.service.FamilyService;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.HashMap;

/**
 * Fixed setup order in onCreate: initTitleBar runs before the layout is set, and initSectionNames
 * runs after the views are bound. Only then are the services looked up and showScene called.
 * Subclasses must not touch view fields in initTitleBar.
 */
public abstract class BaseSceneModeActivity extends BaseSecondaryActivity {
    protected HouseManageService houseService;

    /**
     * Subclasses fill this map. DefinedSceneModeActivity keys it by control name so that
     * refreshDevice can find a row.
     */
    protected HashMap itemViews = new HashMap();

    protected TextView firstNameView;

    protected TextView secondNameView;

    protected LinearLayout definiteContainer;

    protected LinearLayout collectiveContainer;

    protected LinearLayout definiteView;

    protected LinearLayout collectiveView;

    public FamilyService familyService;

    protected abstract void refreshDevice(ControlDevice device);

    protected abstract void showScene(HouseController houseController);

    protected abstract void initTitleBar();

    protected abstract void initSectionNames();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleBar().setOnTitleClick(titleClickListener);

        initTitleBar();

        setContentView(R.layout.defined_scene_mode_activity);
        definiteContainer = (LinearLayout)findViewById(R.id.definite_content);
        collectiveContainer = (LinearLayout)findViewById(R.id.collective_content);
        firstNameView = (TextView)findViewById(R.id.name1);
        secondNameView = (TextView)findViewById(R.id.name2);
        definiteView = (LinearLayout)findViewById(R.id.definite);
        collectiveView = (LinearLayout)findViewById(R.id.collective);
        initSectionNames();
        // The services are fetched after initSectionNames, so houseService and familyService are
        // still null inside initTitleBar and initSectionNames.
        houseService = (HouseManageService)getService(HouseManageService.LOG_TAG);
        familyService = (FamilyService)getService(FamilyService.TAG);
        // The list is drawn from the session's current state first. The refresh comes afterwards,
        // so its results must reach the screen through the subclass's event handlers.
        showScene(houseService.getCurrentSession());
        // 注册事件总线
        de.greenrobot.event.EventBus.getDefault().register(this, 0);
        // 刷新
        houseService.getCurrentSession().getCommonDevices().fetchProfiles();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁事件总线
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    private NoOpWidgetListener titleClickListener = new SceneModeCallback(this); // 标题栏回调

    /**
     * Empty hooks for subclasses to override.
     */
    protected void onCancelClick() {

    }

    protected void onSaveClick() {

    }

    protected void onExecuteClick() {

    }

}
