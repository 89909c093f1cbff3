/*
 * Receives a task's progress fraction, per-House failures, and its final completion or
 * cancellation.
 */
package com.valtalin.control.core.download;

import com.valtalin.control.core.device2.House;

public interface TaskCallback {

    public void onCancel();

    public void onProgress(float progress);

    public void onFileFailed(House info);

    public void onComplete();

}
