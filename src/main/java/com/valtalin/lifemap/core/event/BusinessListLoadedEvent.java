package com.valtalin.lifemap.core.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the given list as is, so passing null makes getCommunities return null.
 */
public final class BusinessListLoadedEvent {
	private List communities = new ArrayList();

	public BusinessListLoadedEvent(List communities) {
		this.communities = communities;
	}

	public List getCommunities() {
		return communities;
	}
}
