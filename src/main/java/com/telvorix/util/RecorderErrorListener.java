/*
 * Handles MediaRecorder errors for an AudioRecorder. It prints the two error codes, stops and
 * releases the failing recorder, and in every case stamps stopTime and clears recording, so a
 * later AudioRecorder.stop() skips its own stop call.
 */
package com.telvorix.util;

import android.media.MediaRecorder;

class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    final AudioRecorder recorder;

    RecorderErrorListener(AudioRecorder audioRecorder) {
        recorder = audioRecorder;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        System.out.println(what + "+++" + extra);
        try {
            mr.stop();
            mr.release();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            recorder.stopTime = System.currentTimeMillis();
            recorder.recording = false;
        }
    }
}
