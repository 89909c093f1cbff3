/*
 * Turns a spinner choice of product type into a ShopFilter request. The filter text is the chosen
 * type's id as a string; the "all" entry's -1 is not digits-only, so it shows all rows.
 */
package com.valtalin.commerce.ui.shop;

import android.view.View;
import android.widget.AdapterView;

class ShopTypeSelectedListener implements AdapterView.OnItemSelectedListener {
	public void onItemSelected(AdapterView adapterView, View view,
			int position, long id) {
		// A spinner can report the same position again, for example after the header is rebuilt,
		// and this check keeps that from refiltering.
		if (owner.typeAdapter.getSelectedPosition() != position) {
			owner.typeAdapter.setSelectedPosition(position);

			owner.getFilter().filter(
					String.valueOf(owner.typeAdapter.getType(position)
							.getType()));
		}
	}

	/**
	 * Losing the selection resets it to the "all" entry and shows every row, since null text is
	 * not filtered.
	 */
	public void onNothingSelected(AdapterView adapterView) {
		owner.typeAdapter.setSelectedPosition(0);

		owner.getFilter().filter(null);
	}

	final ShopAdapter owner;

	ShopTypeSelectedListener(ShopAdapter shopadapter) {
		owner = shopadapter;
	}
}
