/*
 * Holds a category list by reference, including null; BusinessClassifyActivity only uses the event
 * to rebuild its pages from the service.
 */
package com.valtalin.lifemap.core.event;

import java.util.ArrayList;
import java.util.List;

public final class CategoryListRefreshEvent {
	private List categories = new ArrayList();

	public CategoryListRefreshEvent(List categories) {
		this.categories = categories;
	}

	public List getCategories() {
		return categories;
	}
}
