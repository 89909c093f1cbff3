/*
 * On completion, cancels the animator, then stops and releases the static VoicePlayer.player and
 * sets that field to null.
 */
package com.telvorix.util;

import android.animation.ObjectAnimator;
import android.media.MediaPlayer;

final class StopPlaybackListener implements MediaPlayer.OnCompletionListener {
    final ObjectAnimator animator;

    StopPlaybackListener(ObjectAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        animator.cancel();
        VoicePlayer.player.stop();
        VoicePlayer.player.release();
        VoicePlayer.player = null;
    }
}
