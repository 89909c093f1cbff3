/*
 * Handles taps on the security list, and each tap first clears the mask image and its animation.
 * Operator rows are not kept selected: the checked state goes back to the last selected alarm row.
 * An alarm row becomes checked and remembered in activity.selectedPosition, is reported to the
 * usage tracker, and starts an asynchronous load of the local background image for its defence
 * area that ItemImageLoadListener finishes.
 */
package com.valtalin.security;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtalin.security.model.AbstractBaseModel;
import com.valtalin.security.model.SecurityModel;
import com.valtalin.security.tracker.SensorInfo;

class SecurityItemClickListener implements AdapterView.OnItemClickListener {
    final AppSecurityActivity activity;

    SecurityItemClickListener(AppSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        AbstractBaseModel model = (AbstractBaseModel) activity.adapter.getItem(position);
        Log.d("xe", "onItemClick3 , " + position + " , " + model);
        activity.maskImage.setImageBitmap(null);
        activity.maskImage.clearAnimation();
        // Operator rows re-check the earlier selection; -1 means no alarm row has been chosen yet,
        // so nothing is checked.
        if (model.getModelType() == AbstractBaseModel.TYPE_OPERATOR)
        { // operator
            if (activity.selectedPosition != -1) {
                activity.listView.setItemChecked(activity.selectedPosition, true);
            }
        } else {
            // selected view effect
            activity.listView.setItemChecked(position, true);
            activity.selectedPosition = position;

            // Every non-operator model is cast to SecurityModel here, so any other model type
            // throws ClassCastException.
            SecurityModel securityModel = (SecurityModel) model;
            String sensorId = securityModel.getEntity().getId();
            SensorInfo sensorInfo = new SensorInfo();
            activity.usageTracker.browse(sensorId, sensorInfo);

            // load a background
            activity.backgroundHelper.load(activity.controlApp);
            // The image path is looked up only after load has refreshed the helper from the
            // application.
            String defenceArea = securityModel.getEntity().getDefenceArea();
            String localImagePath = activity.backgroundHelper.getImagePath(defenceArea);
            ImageLoader.getInstance().loadImage("file://" + localImagePath,
                    new ItemImageLoadListener(this));
        }
    }
}
