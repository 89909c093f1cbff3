/*
 * Filters ShopAdapter's rows by product type id. performFiltering builds a result from the owner's
 * allItems, and publishResults installs it as displayItems and recomputes section positions. Only
 * text made of digits filters; any other text, or null, shows all rows.
 */
package com.valtalin.commerce.ui.shop;

import android.text.TextUtils;
import android.widget.Filter;

import com.valtalin.commerce.core.model.ServiceItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ShopFilter extends Filter {
	/**
	 * Android calls this on a worker thread, which is why allItems is created under the owner's
	 * lock.
	 */
	@Override
	protected android.widget.Filter.FilterResults performFiltering(
			CharSequence filterText) {
		synchronized (owner.filterLock) {
			if (owner.allItems == null) {
				owner.allItems = new ArrayList(owner.displayItems);
			}
		}

		FilterResults results;

		// a numeric filter text is a product type id; anything else shows all items
		if (filterText != null && TextUtils.isDigitsOnly(filterText)) {
			// "-1", the value of the "all" entry, contains a minus sign and so never reaches here;
			// it takes the branch that shows all rows.
			int filterType = Integer.parseInt(filterText.toString());

			List newItems = new ArrayList();

			Iterator iterator = owner.allItems.iterator();
			while (iterator.hasNext()) {
				ShopListItem item = (ShopListItem) iterator.next();

				if (item.type == ShopListItem.TYPE_GOODS) {
					ServiceItem goods = (ServiceItem) item.data;

					if (goods.getTypeId() == filterType)
						newItems.add(item);
				} else {
					// Non-goods rows such as the shop header are always kept. Filtering by "3"
					// keeps the header plus every goods item whose type id is 3.
					newItems.add(item);
				}
			}

			results = new FilterResults();
			results.count = newItems.size();
			results.values = newItems;
		} else {
			results = new FilterResults();
			results.count = owner.allItems.size();
			results.values = owner.allItems;
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence filterText,
			FilterResults results) {
		// Runs on the UI thread, so replacing the list and its section starts here keeps them in
		// step before the list redraws.
		owner.displayItems = (List) results.values;
		owner.sectionPositions = owner.computeSectionPositions();

		if (results.count > 0)
			owner.notifyDataSetChanged();
		else
			owner.notifyDataSetInvalidated();
	}

	final ShopAdapter owner;

	ShopFilter(ShopAdapter shopadapter) {
		owner = shopadapter;
	}
}
