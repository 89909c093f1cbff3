/*
 * Caches the avatar and name views of one friend row for FriendListAdapter.
 */
package com.telvorix.vlink.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FriendHolder {


	ImageView avatarView;
	TextView nameView;
}
