/*
 * When preparation finishes, starts the static VoicePlayer.player rather than the callback's
 * argument, together with the given animator.
 */
package com.telvorix.util;

import android.animation.ObjectAnimator;
import android.media.MediaPlayer;

final class StartPlaybackListener implements MediaPlayer.OnPreparedListener {
    final ObjectAnimator animator;

    StartPlaybackListener(ObjectAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        VoicePlayer.player.start();
        animator.start();
    }
}
