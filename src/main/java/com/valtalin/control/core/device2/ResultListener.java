/*
 * Two-outcome callback that receives either onSuccess or onFailure.
 */
package com.valtalin.control.core.device2;

public interface ResultListener {
    void onSuccess();
    void onFailure();
}
