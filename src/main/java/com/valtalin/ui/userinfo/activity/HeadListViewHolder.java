/*
 * Holds a list row's views so HeadAvatarAdapter can take them back from the row's tag instead of
 * looking them up on every getView call.
 */
package com.valtalin.ui.userinfo.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class HeadListViewHolder
{
	final HeadAvatarAdapter adapter;

	public TextView title, hint;
	public ImageView headImage;
	public TextView currentLabel;
	public LinearLayout layout;

	public HeadListViewHolder(HeadAvatarAdapter adapter) {
		this.adapter = adapter;
	}
}
