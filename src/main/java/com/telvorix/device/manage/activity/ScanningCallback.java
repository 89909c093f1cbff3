package com.telvorix.device.manage.activity;

import android.app.AlertDialog;
import android.os.Bundle;

import cn.hugo.android.scanner.FinishListener;
import cn.hugo.android.scanner.ScanListener;

import com.telvorix.util.UrlUtil;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.Map;

class ScanningCallback implements ScanListener {

    final ScanningActivity activity;

    ScanningCallback(ScanningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanResult(java.lang.String code) {
        // The camera's code carries its address as query parameters, e.g. "...?name=cam&ip=192.168.1.64&port=8000".
        // The scanned camera goes on to the manual add form, prefilled like a camera found by the
        // intranet search; parameters it lacks stay editable there.
        Map params = UrlUtil.parseQueryParams(code);
        Bundle bundle = new Bundle();
        bundle.putString("name", (String) params.get("name"));
        bundle.putString("type", "摄像头");
        bundle.putString("ip", (String) params.get("ip"));
        bundle.putString("port", (String) params.get("port"));
        activity.openActivity(AddManuallyActivity.class, bundle);
        activity.finish();
    }

    @Override
    public void onCameraError() {
        // Shows the app name and the camera error message. The same FinishListener type handles both OK and
        // cancel, so either way out runs it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.app_name));
        builder.setMessage(activity.getString(R.string.msg_camera_framework_bug));
        builder.setPositiveButton(R.string.button_ok, new FinishListener(activity));
        builder.setOnCancelListener(new FinishListener(activity));
        builder.show();
    }

}
