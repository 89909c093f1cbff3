/*
 * Names one group of cache folders and maps type bits to its folders; buckets are equal when names
 * match ignoring case, so a fresh probe bucket finds the stored one in a list.
 */
package com.valtalin.cachemanager.core;

import java.util.HashMap;
import java.util.Locale;

class CacheBucket {

	final CacheManagerServiceImpl owner;

	public HashMap files;
	
	public String name;
	
	public CacheBucket(CacheManagerServiceImpl owner, String name) {
		super();
		this.owner = owner;
		this.files = new HashMap();
		this.name = name;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof CacheBucket) {
			CacheBucket b = (CacheBucket) o;
			return b.name != null && b.name.equalsIgnoreCase(name);
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Lower-cased with Locale.ROOT so that names equal ignoring case hash alike, keeping
		// hashCode consistent with equals.
		return name != null ? name.toLowerCase(Locale.ROOT).hashCode() : 0;
	}
}
