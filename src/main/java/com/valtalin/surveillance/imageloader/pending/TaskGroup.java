/*
 * Named, categorized list of pending image tasks without duplicates; groups with the same category
 * and names equal ignoring case are equal.
 */
package com.valtalin.surveillance.imageloader.pending;

import java.util.LinkedList;
import java.util.List;

public class TaskGroup {
	private List items = new LinkedList();

	public String name;
	public int category;

	public long lastUpdate = 0;

	public TaskGroup(String name, int category) {
		this.name = name;
		this.category = category;
	}

	/**
	 * Returns a copy, so callers can iterate while items are added or removed.
	 */
	public List getItems() {
		return new LinkedList(items);
	}

	public void addItem(ImageTask item) {
		if (!items.contains(item)) {
			items.add(item);
		}
	}

	public ImageTask removeItem(ImageTask item) {
		int index = items.indexOf(item);
		ImageTask task = null;
		if (index != -1) {
			task = (ImageTask) items.remove(index);
		}
		return task;
	}

	@Override
	public boolean equals(Object o) {
		if (o != null && o.getClass() == getClass()) {
			TaskGroup other = (TaskGroup) o;

			return other.name.equalsIgnoreCase(name) && other.category == category;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int h = category;
		for (int i = 0; i < name.length(); i++) {
			// Folding each char through upper then lower case makes names that differ only in case
			// hash alike, matching equalsIgnoreCase in equals.
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(name.charAt(i)));
		}
		return h;
	}
}
