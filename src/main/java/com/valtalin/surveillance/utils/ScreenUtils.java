/*
 * Converts dp to pixels and resizes a view to a 320×240 design box scaled to the screen width.
 */
package com.valtalin.surveillance.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class ScreenUtils {
	
	public static final int DESIGN_WIDTH = 320;
	public static final int DESIGN_HEIGHT = 240;
	
    /**
     * Adding 0.5 before truncating rounds to the nearest pixel for non-negative input; e.g. 3 dp
     * at density 1.5 gives 4.5 + 0.5 = 5.
     */
    public static int dpToPx(Context context, float dp) {
       return (int) ((dp) * context.getResources().getDisplayMetrics().density + 0.5f);
    }
    
    public static void scaleViewToDesign(View view) {
    	// The view must already have layout params, since they are changed in place and set back.
    	ViewGroup.LayoutParams params = view.getLayoutParams();
    	DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
    	int width = dm.widthPixels;
    	int height = dm.heightPixels;
    	float scaleWidth = 1f * width / DESIGN_WIDTH;
    	float scaleHeight = 1f * height / DESIGN_HEIGHT;
    	// Only the width ratio is used, so the 4:3 design ratio is kept; e.g. a 1080×1920 screen
    	// gives scale 3.375 and a 1080×810 view.
    	float finalScale = scaleWidth;
    	Log.d("msg", "finalScale " + finalScale + " scaleWidth " + 1f * scaleWidth + "scaleHeight " + 1f * scaleHeight + " width " + width + " height " + height);
    	params.width = (int) (DESIGN_WIDTH * finalScale);
    	params.height = (int) (DESIGN_HEIGHT * finalScale);
    	view.setLayoutParams(params);
    }

}
