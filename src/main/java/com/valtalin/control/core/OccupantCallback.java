/*
 * Callback type for addOccupant replies; adds nothing to ResultCallback.
 */
package com.valtalin.control.core;

public interface OccupantCallback extends ResultCallback {
}
