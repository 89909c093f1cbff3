package com.telvorix.vlink.bean;

/**
 * The output file of a voice recording (VoiceRecorder).
 */
public class StorageDirBean {

    private String path;

    public StorageDirBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
