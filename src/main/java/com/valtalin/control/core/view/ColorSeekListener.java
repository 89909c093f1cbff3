/*
 * Recolors the hue strip while dragging and sends the RGB color only when the drag finishes.
 */
package com.valtalin.control.core.view;

import com.telvorix.base.widget.HorizontalStripSeekBar;
import com.telvorix.base.widget.SeekBarListener;
import com.telvorix.util.ColorUtils;

class ColorSeekListener implements SeekBarListener {
    final TriColorLightView owner;

    ColorSeekListener(TriColorLightView owner) {
        this.owner = owner;
    }


    @Override
    public void onProgressChanged(HorizontalStripSeekBar seekBar, float value) {
        // Only previews the hue on the strip; the device receives nothing until the drag finishes.
        int color = ColorUtils.withHue(owner.baseColor, value);
        seekBar.setStripColor(color);
    }

    @Override
    public void onProgressFinished(HorizontalStripSeekBar seekBar, float value) {
        if (owner.device != null) {
            // Components 0, 1 and 2 are passed as red, green and blue to setRgbColor.
            int[] rgb = ColorUtils.withHueComponents(owner.baseColor, value);

            System.out.println("三色灯发送控制指令--色彩指定>>>>>>>r = "+rgb[0]+" >>>>>>> g = " + rgb[1]+ " >>>>>> b = " + rgb[2]);

            owner.device.setRgbColor(rgb[0],rgb[1], rgb[2]);
        }
    }
}
