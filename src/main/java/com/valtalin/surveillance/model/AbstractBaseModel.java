/*
 * Base for list items that can be parcelled and that report a timestamp and one of three type
 * codes.
 */
package com.valtalin.surveillance.model;

import android.os.Parcelable;

public abstract class AbstractBaseModel implements Parcelable {

    public static final int TYPE_HISTORY = 3875;
    public static final int TYPE_UNION = 3876;
    public static final int TYPE_REALTIME = 3877;

    public abstract long getTime();

    public abstract int getType();
}
