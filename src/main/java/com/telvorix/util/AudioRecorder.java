/*
 * Records microphone audio to an AMR file named after the construction time, inside a directory
 * created on demand. The constructor fully configures a MediaRecorder, start() prepares and starts
 * it, and stop() stops and releases it. RecorderErrorListener updates the same recording and
 * stopTime fields when the recorder reports an error. After stop(), the recorder is released and
 * set to null, so each instance records once.
 */
package com.telvorix.util;

import android.media.MediaRecorder;

import java.io.File;

public class AudioRecorder {
    public static final int MIN_DURATION_MS = 2000;

    /**
     * Maximal recordable duration in millisecond.
     */
    public static final int MAX_DURATION_MS = 60000;

    boolean recording = false;
    private long startTime = 0;

    long stopTime = 0;
    private MediaRecorder recorder = new MediaRecorder();
    private File outputFile;

    public String getOutputPath() {
        return this.outputFile == null ? null : this.outputFile.getAbsolutePath();
    }

    public AudioRecorder(String outDir) {
        // MediaRecorder needs the source, then the format, then the encoder, set in this order
        // before prepare().
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setMaxDuration(MAX_DURATION_MS);

        // startTime is taken at construction rather than in start(), so getDuration includes any
        // wait before start().
        startTime = System.currentTimeMillis();

        File outDirFile = new File(outDir);
        outDirFile.mkdirs();

        outputFile = new File(outDirFile.getAbsolutePath(), "record_" + startTime + ".amr");
        recorder.setOutputFile(outputFile.getAbsolutePath());

        recorder.setOnErrorListener(new RecorderErrorListener(this));
    }

    public void start() {
        try {
            recorder.prepare();
            recorder.start();
            recording = true;
        } catch (Exception e) {
            e.printStackTrace();
            recording = false;
        }
    }

    public void stop() {
        if (this.recording) {
            try {
                this.recorder.stop();
                this.recorder.release();
                this.recorder = null;
                this.stopTime = System.currentTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.recording = false;
            }
        }
        // This block still releases a recorder that never started, or one whose stop() threw
        // before it could be nulled.
        if (this.recorder != null) {
            this.recorder.release();
            this.recorder = null;
        }
    }

    public void deleteOutput() {
        if (this.outputFile != null) {
            this.outputFile.delete();
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDuration() {
        // For example, a recorder built at 1000 and stopped at 6000 gives 5000; before any stop,
        // stopTime is 0 and the result is negative.
        return stopTime - startTime;
    }
    
    
}
