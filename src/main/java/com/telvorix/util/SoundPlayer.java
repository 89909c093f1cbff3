/*
 * Plays short sound resources through one lazily created SoundPool of up to three streams. The
 * first call for a resource only loads it, and SoundLoadListener plays it when the load completes.
 * Later calls play the sample id cached in soundIds directly.
 */
package com.telvorix.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class SoundPlayer {
    private static SoundPool soundPool;

    private static Map soundIds = new HashMap();

    private static SoundPool.OnLoadCompleteListener loadListener = new SoundLoadListener();

    private static SoundPool getSoundPool() {
        if (soundPool == null) {
            soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 5);
        }

        return soundPool;
    }

    public static void playSound(int resId, Context context) {
        SoundPool sp = getSoundPool();

        if (soundIds.containsKey(resId)) {
            sp.play((Integer) soundIds.get(resId), 1.0f, 1.0f, 0, 0, 1.0f);
        } else {
            int res = sp.load(context, resId, 1);
            sp.setOnLoadCompleteListener(loadListener);
            soundIds.put(resId, res);
        }
    }
}
