/*
 * Fades the brightness bar while it is dragged, and on release sends a brightness scaled between
 * the device's minimum and maximum.
 */
package com.valtalin.control.core.view;

import com.telvorix.base.widget.HorizontalStripSeekBar;
import com.telvorix.base.widget.SeekBarListener;

class BrightnessSeekListener implements SeekBarListener {

    final TriColorLightView owner;

    BrightnessSeekListener(TriColorLightView owner) {
        this.owner = owner;
    }


    @Override
    public void onProgressChanged(HorizontalStripSeekBar seekBar, float value) {
        owner.setBarAlpha(seekBar, value);
    }

    @Override
    public void onProgressFinished(HorizontalStripSeekBar seekBar, float value) {
        owner.setBarAlpha(seekBar,value);
        if (owner.device != null) {
            // Maps the bar value linearly onto the device range and truncates to an int. For
            // example, min 10, max 100 and value 0.5 give 90 × 0.5 + 10 = 55.
            int b = (int) ((owner.device.getMaxBrightness() - owner.device.getMinBrightness()) * value + owner.device.getMinBrightness());
            System.out.println("三色灯发送控制指令--亮度指定>>>>>>>值 = " + b);
            owner.device.setBrightness(b);
        }
    }
}
