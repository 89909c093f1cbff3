/*
 * Static helper for voice recording: setRecordDir fixes the folder, and prepareRecording builds a
 * microphone recorder with AMR-NB encoding and a 60-second limit, names a timestamped .amr output
 * file in that folder, attaches the shared listeners and returns that file. setRecordDir must be
 * called first, since the path is built from recordDir and would otherwise begin with "null".
 */
package com.telvorix.vlink.service;

import android.media.MediaRecorder;

import com.telvorix.vlink.bean.StorageDirBean;

/**
 * 录音设备辅助类
 */
public class VoiceRecorder {

    /** 录音最大时长 */
    public static final int MAX_DURATION = 1000 * 60;
    public static final int UPDATE_INTERVAL = 1000;

    private static String recordDir;
    /**
     * Holds the file from the most recent prepareRecording call and is replaced on each call.
     */
    private static StorageDirBean currentRecording;

    private static MediaRecorder.OnErrorListener errorListener = new RecorderErrorListener();
    private static MediaRecorder.OnInfoListener infoListener = new RecorderInfoListener();

    /**
     * 准备录音设备
     * @return 录音输出文件
     */
    public static StorageDirBean prepareRecording() {
        Long timestamp = System.currentTimeMillis();

        MediaRecorder recorder = createRecorder();
        currentRecording = new StorageDirBean(recordDir + "/record_" + timestamp + ".amr");
        recorder.setOutputFile(currentRecording.getPath());

        // 设置监听事件
        recorder.setOnErrorListener(errorListener);
        recorder.setOnInfoListener(infoListener);
        // The recorder is released before returning, so only the output file description leaves
        // this method.
        recorder.release();
        return currentRecording;
    }

    /**
     * 设置输出文件夹
     * @param dir 输出文件夹路径
     */
    public static void setRecordDir(String dir) {
        recordDir = dir;
    }

    /**
     * 创建录音设备
     * @return 录音设备
     */
    private static MediaRecorder createRecorder() {
        MediaRecorder recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setMaxDuration(MAX_DURATION);
        return recorder;
    }
}
