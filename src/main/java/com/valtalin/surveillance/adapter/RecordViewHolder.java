/*
 * Caches a record row's child views; getView stores it as the row's tag.
 */
package com.valtalin.surveillance.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class RecordViewHolder {

    TextView titleText;

    TextView timeText;

    TextView extraText;
    
    ImageView avatarView;
}
