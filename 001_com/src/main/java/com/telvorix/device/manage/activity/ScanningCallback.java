package com.telvorix.device.manage.activity;

import android.app.AlertDialog;

import cn.hugo.android.scanner.e;
import cn.hugo.android.scanner.f;

import com.bratelio.vanke.sunan.mobile.R;

class ScanningCallback implements e {

    final ScanningActivity activity;

    ScanningCallback(ScanningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(java.lang.String code) {

    }

    @Override
    public void a() {
        // Shows the app name and the camera error message. The same f type handles both OK and
        // cancel, so either way out runs it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.app_name));
        builder.setMessage(activity.getString(R.string.msg_camera_framework_bug));
        builder.setPositiveButton(R.string.button_ok, new f(activity));
        builder.setOnCancelListener(new f(activity));
        builder.show();
    }

}
