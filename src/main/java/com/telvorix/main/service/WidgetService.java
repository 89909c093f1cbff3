/*
 * Started service behind the home-screen widget buttons. Each start intent carries an index in
 * EXTRA_CONTROL. Index 5 brings the app forward. Indexes 0 to 4 trigger that entry of the current
 * house's first-five list: a SceneDevice is activated, a BatchScene is executed, and each shows
 * its sub-name in a toast. Any other value, including the -1 default, does nothing. The house
 * service is looked up again on every start. Binding is not supported.
 */
package com.telvorix.main.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device.SceneDevice;
import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.HouseController;
import com.valtalin.control.profile.BatchScene;
import com.telvorix.base.activity.BaseActivity;
import com.telvorix.toolkit.ServiceManagerHolder;
import com.telvorix.util.ActivityStack;
import com.telvorix.widget.ProfilesWidget;

import java.util.List;

public class WidgetService extends Service {
    public static final String PROFILES_PREFIX = "com.telvorix.control.profiles_";
    private HouseManageService houseManageService;

    /**
     * When an app activity is tracked, it is relaunched with REORDER_TO_FRONT so the existing
     * instance comes forward. Otherwise StartAppActivity is started by explicit component as a
     * normal launcher entry. NEW_TASK is required because a service has no task of its own.
     */
    private void launchApp() {
        if (ActivityStack.getTopActivity() != null) {
            BaseActivity activity = ActivityStack.getTopActivity();
            Intent launch = new Intent();
            launch.setClass(WidgetService.this, activity.getClass());
            launch.addCategory(Intent.CATEGORY_LAUNCHER);
            launch.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launch);
        } else {
            Intent launch = new Intent();
            launch.setComponent(new ComponentName("com.bratelio.vanke.sunan.mobile",
                    "com.telvorix.main.activity.StartAppActivity"));
            launch.setAction(Intent.ACTION_MAIN);
            launch.addCategory(Intent.CATEGORY_LAUNCHER);
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            WidgetService.this.startActivity(launch);
        }
    }

    @SuppressWarnings("unchecked")
    private void controlDevice(int whichDevice) {
        // Without the house service there is nothing to control, so the app is opened instead.
        if (houseManageService != null) {
            HouseController currentHouse = houseManageService.getCurrentSession();
            if (currentHouse != null) {
                List<? extends ControlDevice> devices = currentHouse
                        .getFirstFiveStatus();
                // Guards lists shorter than five: with 3 devices, index 4 does nothing. Entries
                // that are neither scene type are ignored too.
                if (devices != null && whichDevice < devices.size()) {
                    ControlDevice device = devices.get(whichDevice);
                    if (device instanceof SceneDevice) {
                        SceneDevice sceneDeviceStatus = (SceneDevice) device;
                        Toast.makeText(getApplicationContext(),
                                sceneDeviceStatus.getSubName(),
                                Toast.LENGTH_SHORT).show();
                        sceneDeviceStatus.activate();
                    } else if (device instanceof BatchScene) {
                        BatchScene batchSceneDeviceStatus = (BatchScene) device;
                        batchSceneDeviceStatus.execute();
                        Toast.makeText(getApplicationContext(),
                                batchSceneDeviceStatus.getSubName(),
                                Toast.LENGTH_SHORT).show();
                    }
                }

            }
        } else {
            launchApp();
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        System.out.println("onBind");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can restart the service with a null intent, and then nothing is done.
        if (intent != null) {
            houseManageService = (HouseManageService) ServiceManagerHolder
                    .getInstance().getServiceManager()
                    .getService(HouseManageService.LOG_TAG);

            int whichDevice = intent.getIntExtra(ProfilesWidget.EXTRA_CONTROL, -1);
            System.out.println("onStartCommand:" + whichDevice);
            if (whichDevice == 5) {
                launchApp();
            } else if (whichDevice >= 0 && whichDevice < 5) {
                controlDevice(whichDevice);
            }
        }

        // The base class chooses the restart behaviour after the service is killed.
        return super.onStartCommand(intent, flags, startId);
    }
}
