/*
 * Orders ControlDevice objects by ascending timestamp; arguments of any other type throw
 * ClassCastException.
 */
package com.valtalin.control.core.io;

import com.valtalin.control.core.device2.ControlDevice;

import java.util.Comparator;

public class OrderComparator implements Comparator {

	@Override
	public int compare(Object object1, Object object2) {
		return this.compareOrder((ControlDevice) object1,
				(ControlDevice) object2);
	}

	public int compareOrder(ControlDevice a, ControlDevice b) {
		// Maps the long difference to -1, 0 or 1, for example timestamps 5 and 3 give 1.
		long time_delta = a.getTimestamp() - b.getTimestamp();
		if (time_delta == 0) {
			return 0;
		}
		if (time_delta > 0) {
			return 1;
		}
		return -1;
	}
}
