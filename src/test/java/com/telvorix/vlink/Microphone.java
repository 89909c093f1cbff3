package com.telvorix.vlink;

import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * The device's microphone for a recording: the output file gets an AMR header when recording
 * starts and one silent 20 ms frame for each 20 ms recorded when it stops, as the recorder writes
 * them (Robolectric's recorder writes nothing).
 */
@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
    private long started;

    @Implementation
    @Override
    protected void start() {
        super.start();
        started = System.currentTimeMillis();
        write("#!AMR\n".getBytes(), false);
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        long frames = (System.currentTimeMillis() - started) / 20;
        byte[] silence = new byte[(int) frames * 13];
        for (int i = 0; i < silence.length; i += 13) {
            silence[i] = 0x04;
        }
        write(silence, true);
    }

    private void write(byte[] bytes, boolean append) {
        if (getOutputPath() == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(getOutputPath(), append)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new IllegalStateException("the recording could not be written", e);
        }
    }
}
