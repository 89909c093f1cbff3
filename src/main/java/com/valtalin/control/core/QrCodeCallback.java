/*
 * Callback type for loadQrCode replies; adds nothing to ResultCallback.
 */
package com.valtalin.control.core;

public interface QrCodeCallback extends ResultCallback {
}
