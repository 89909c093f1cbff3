/*
 * Feeds the light detail list from the activity's light device. Color lights get a
 * TriColorLightView and all other lights get a LightItemView.
 */
package com.valtalin.control.core.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valtalin.control.core.device.BrightnessDevice;
import com.valtalin.control.core.device.ColorLight;

class LightListAdapter extends BaseAdapter {
    final LightDetailedActivity activity;

    LightListAdapter(LightDetailedActivity activity) {
        this.activity = activity;
    }

    /**
     * Positions index straight into the device's list, which is read again on every call.
     */
    public BrightnessDevice getDevice(int position) {
        return (BrightnessDevice) activity.lightDevice.getDevices().get(position);
    }

    @Override
    public int getCount() {
        return activity.lightDevice.getDevices().size();
    }

    @Override
    public Object getItem(int position) {
        return getDevice(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrightnessDevice adapterItem = getDevice(position);
        // A recycled view is reused only when its class fits the item; otherwise a new view is
        // created. For example, a LightItemView handed in for a ColorLight is replaced by a new
        // TriColorLightView.
        if (convertView == null) {
            if ((adapterItem instanceof ColorLight)) {
                convertView = new TriColorLightView(activity, (ColorLight) adapterItem);
            } else {
                convertView = new LightItemView(activity, adapterItem);
            }
        } else if (adapterItem instanceof ColorLight) {
            if ((convertView instanceof TriColorLightView)) {
                ((TriColorLightView) convertView).setTricoloreLightDevice((ColorLight) adapterItem);
            } else {
                convertView = new TriColorLightView(activity, (ColorLight) adapterItem);
            }
        } else if ((convertView instanceof LightItemView)) {
            ((LightItemView) convertView).setDevice(adapterItem);
        } else {
            convertView = new LightItemView(activity, adapterItem);
        }
        return convertView;
    }

}
