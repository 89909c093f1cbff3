/*
 * Receives a task's completed House list when it finishes, or only its id when it is canceled.
 */
package com.valtalin.control.core.download;

import com.valtalin.control.core.device2.House;

import java.util.List;

public interface DownloadListener {

    public void onFinished(final String taskId, final List<House> informations);

    public void onCanceled(final String taskId);

}
