/*
 * Starts a download of a House list and returns its task id; can cancel one task or all tasks.
 */
package com.valtalin.control.core.download;

import com.valtalin.control.core.device2.House;

import java.util.List;

public interface FileDownloader {

    public String startDownload(List<House> informations, TaskCallback callback);

    /** 取消全部下载 */
    public void cancelAll();

    public void cancelDownload(String taskId);

}
