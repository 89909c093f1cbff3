/*
 * Cached views of one list row plus the model currently bound to it; getView sets model on every
 * bind before the bind methods read it.
 */
package com.valtalin.security.adapter;

import android.view.View;
import android.widget.TextView;

import com.valtalin.security.model.AbstractBaseModel;

public class ItemViewHolder  {

	public TextView mainText;

	public TextView subText;

	public View shadow;

	public AbstractBaseModel model;

    final SecurityListAdapter owner;

    public ItemViewHolder(SecurityListAdapter securityListAdapter) {
        owner = securityListAdapter;
    }
}
