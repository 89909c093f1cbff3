/*
 * Callback type for addOccupantByQrCode replies; adds nothing to ResultCallback.
 */
package com.valtalin.control.core;

public interface QrOccupantCallback extends ResultCallback {
}
