/*
 * Holds the title view of one sticky header row so that FriendListAdapter can rebind recycled
 * headers.
 */
package com.telvorix.vlink.adapter;

import android.widget.TextView;

class FriendTitleHolder {

	TextView titleView;
}
