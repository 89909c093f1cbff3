/*
 * Reacts to the settings request made for GetConfActivity. A response, a false result or an empty
 * house list each open MainActivity and finish the activity. A true result with houses passes the
 * list to loadConfig instead. A failure shows a toast and posts DelayedFinishTask, which opens
 * MainActivity and finishes once 200 ms have passed.
 */
package com.telvorix.main.activity;

import android.os.Handler;
import android.util.Log;

import com.valtalin.control.core.SettingsCallback;
import com.valtalin.control.core.device2.ApiResponse;

import java.util.List;

class ConfDownloadCallback implements SettingsCallback {

    final GetConfActivity activity;

    ConfDownloadCallback(GetConfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse response) {
        Log.d("success", "finish  onAsyncFailured GetConfActivity " + activity);
        activity.openActivity(MainActivity.class);
        activity.finish();
    }

    @Override
    public void onFailure(Throwable t, String str) {
        activity.showInfoToast("下载配置文件出错.");
        // new Handler() binds to the calling thread's Looper, so the delayed task runs on that
        // same thread after 200 ms.
        new Handler().postDelayed(new DelayedFinishTask(this), 200);
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            List houseList = activity.houseManageService.getHouses();
            // With at least one house the configuration download starts and the activity stays
            // open; zero houses go straight to MainActivity.
            if (houseList.size() > 0) {
                activity.loadConfig(houseList);
            } else {
                activity.openActivity(MainActivity.class);
                activity.finish();
            }
        } else {
            Log.d("success", "finish GetConfActivity " + activity);
            activity.openActivity(MainActivity.class);
            activity.finish();
        }
    }
}
