/*
 * Builds a FileDownloader that saves downloads under basePath/download/houseinfo.
 */
package com.valtalin.control.core.download;

public class DownloaderFactory {

    public static final FileDownloader create(String basePath, DownloadListener listener) {
        return new FileDownloaderImpl(basePath, listener);
    }

}
