/*
 * Caches the five child views of one chat-record row, so ChatRecordAdapter can bind a recycled row
 * without calling findViewById again.
 */
package com.telvorix.vlink.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChatRecordHolder {

    TextView contentText;
    TextView nameText;
    TextView timeText;
    ImageView avatarIcon;
    ImageView statusIcon;
}
