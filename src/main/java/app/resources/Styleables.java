package app.resources;

import com.bratelio.vanke.sunan.mobile.R;

/**
 * Styleable attribute arrays, declared in res/values/attrs.xml.
 */
public final class Styleables {

    /**
     * Index 0 is the pressed clear icon, 1 the normal one.
     */
    public static final int[] ClearEditText = R.styleable.ClearEditText;

    /**
     * Indices 0 to 3 are left, top, right and bottom, 4 to 7 their pressed forms.
     */
    public static final int[] DirectionView = R.styleable.DirectionView;

    /**
     * Index 0 is the GIF resource, 1 whether it loops.
     */
    public static final int[] GifView = R.styleable.GifView;
}
