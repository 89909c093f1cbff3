/*
 * Error listener that VoiceRecorder attaches to its recorder; reports are received and ignored.
 */
package com.telvorix.vlink.service;

import android.media.MediaRecorder;

/**
 * 录音出错监听
 */
final class RecorderErrorListener implements MediaRecorder.OnErrorListener {

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
    }
}
