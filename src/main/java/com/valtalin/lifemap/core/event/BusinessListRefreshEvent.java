/*
 * Holds a business list by reference, including null; BusinessClassifyActivity's handler ignores
 * it and reloads businesses from the service.
 */
package com.valtalin.lifemap.core.event;

import java.util.ArrayList;
import java.util.List;

public final class BusinessListRefreshEvent {
	
	private List businesses = new ArrayList();

	public BusinessListRefreshEvent(List businesses) {
		this.businesses = businesses;
	}

	public List getBusinesses() {
		return businesses;
	}
}
