/*
 * Row cache for operator entries, adding the avatar image view that loadOperatorIcon cancels and
 * refills.
 */
package com.valtalin.security.adapter;

import android.widget.ImageView;

public class OperatorViewHolder extends ItemViewHolder {
	public ImageView icon;
    final SecurityListAdapter owner4;

	public OperatorViewHolder(SecurityListAdapter owner) {
		super(owner);
        owner4 = owner;
    }
}
