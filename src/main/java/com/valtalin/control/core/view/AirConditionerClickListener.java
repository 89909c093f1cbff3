/*
 * Handles taps on the air-conditioner panel, where each tapped view carries an Integer tag and
 * owner.directionValue says which panel is showing. On panel 0, tag 0 raises and tag 1 lowers
 * owner.targetTemp. Each step restarts a 500 ms uiHandler message, which AirConditionerHandler
 * turns into a temperature command. On panel 1 the tag picks a mode, and on panel 2 it picks a fan
 * speed. In both cases the tab icon and label are updated and the matching device option is sent,
 * but only when the choice changes and the device list holds a match.
 */
package com.valtalin.control.core.view;

import android.view.View;

import com.valtalin.control.core.device.Option;
import com.valtalin.control.core.device.SpeedLevel;

class AirConditionerClickListener implements View.OnClickListener {

    final AirConditionerView owner;

    AirConditionerClickListener(AirConditionerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Stays -1 when no device option matches the tag, which blocks any change below.
        int index = -1;
        // The tag must be a non-null Integer, or the cast or unboxing throws.
        int tag = (Integer) v.getTag();
        if (owner.directionValue == 0) {
            if (tag == 0) {
                //温度+
                if (owner.targetTemp >= owner.targetHumidity) {
                    owner.targetTemp = owner.targetHumidity;
                } else {
                    owner.targetTemp++;
                    owner.temperatureNumber.setText(owner.targetTemp + "");
                    // Drops any pending send and reschedules it. For example, three taps 100 ms
                    // apart cause a single setTemperature, 500 ms after the last tap, carrying the
                    // final value.
                    owner.uiHandler.removeMessages(0);
                    owner.uiHandler.sendEmptyMessageDelayed(0, 500);
                }
            } else if (tag == 1) {
                //温度-
                if (owner.targetTemp <= owner.fanSpeedValue) {
                    owner.targetTemp = owner.fanSpeedValue;
                } else {
                    owner.targetTemp--;
                    owner.temperatureNumber.setText(owner.targetTemp + "");
                    owner.uiHandler.removeMessages(0);
                    owner.uiHandler.sendEmptyMessageDelayed(0, 500);
                }
            }
        } else {
            if (owner.directionValue == 1) {
                // Finds the device's position of the mode whose value equals the tag.
                for (int i = 0; i < owner.device.getModes().size(); i++) {
                    Option item = (Option) owner.device.getModes().get(i);
                    if (item.getValue() == tag) {
                        index = i;
                        break;
                    }
                }
                // The tag serves both as the mode value and as the index into modeIcons,
                // modeLabels and screenBackgrounds, so it must lie within those arrays.
                if (owner.modeIndex != tag && index != -1) {
                    owner.modeIndex = tag;
                    //更新tab
                    owner.buttonGroup.setChildDrawable(
                            owner.directionValue,
                            AirConditionerView.modeIcons[owner.modeIndex],
                            AirConditionerView.modeLabels[owner.modeIndex]
                    );
                    // With power off, the plain background is kept even though the mode changes.
                    if (owner.powerOn) {
                        owner.animateMode(AirConditionerView.screenBackgrounds[owner.modeIndex]);
                    } else {
                        owner.animateMode(AirConditionerView.screenBackground);
                    }
                    owner.device.setMode((Option) owner.device.getModes().get(index));
                }
            } else if (owner.directionValue == 2) {
                for (int i = 0; i < owner.device.getSpeeds().size(); i++) {
                    SpeedLevel item = (SpeedLevel) owner.device.getSpeeds().get(i);
                    // Speed values start one higher than tags, so tag 0 matches the speed whose
                    // value is 1, while fanIcons and windLabels are indexed by the tag itself.
                    if (item.getValue() == tag+1) {
                        index = i;
                        break;
                    }
                }
                if(owner.fanIndex != tag+1 && index != -1){
                    owner.fanIndex = tag+1;
                    //更新tab
                    owner.buttonGroup.setChildDrawable(owner.directionValue, AirConditionerView.fanIcons[tag], AirConditionerView.windLabels[tag]);
                    owner.device.setSpeed((SpeedLevel) owner.device.getSpeeds().get(index));
                }
            }
        }
    }

}
