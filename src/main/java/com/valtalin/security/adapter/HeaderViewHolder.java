/*
 * Caches the header text view so that recycled sticky headers skip findViewById.
 */
package com.valtalin.security.adapter;

import android.widget.TextView;

class HeaderViewHolder {
    final SecurityListAdapter owner;
	public TextView textView;

	HeaderViewHolder(SecurityListAdapter owner) {
        this.owner = owner;
    }
}
