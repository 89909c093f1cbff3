/*
 * Info listener that VoiceRecorder attaches to its recorder; info events are received and ignored.
 */
package com.telvorix.vlink.service;

import android.media.MediaRecorder;

/**
 * 录音信息
 */
final class RecorderInfoListener implements MediaRecorder.OnInfoListener {

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
    }
}
