/*
 * Plays one voice message at a time through a shared static MediaPlayer while pulsing the alpha of
 * the target view. Starting a new playback stops and releases the previous player, and ends its
 * animation if one is running. Preparation is asynchronous, and both the prepared and completion
 * listeners receive the animator.
 */
package com.telvorix.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.media.MediaPlayer;
import android.view.View;

import com.telvorix.vlink.bean.TempDetailsMessageBean;

import java.io.IOException;

public class VoicePlayer {

	static MediaPlayer player = null;

	static ObjectAnimator animator = null;

	/**
	 * 播放声音的同时做节点的透明度变化
	 */
	public static void playAudioAnimated(final View target, final TempDetailsMessageBean bean) {

		// The old animator is ended only when a previous player exists.
		if (player != null) {
			player.stop();
			player.release();
			player = null;
			if (animator != null) {
				animator.end();
				animator = null;
			}
		}

		if (bean.getMsgUrl() != null) {
			try {
				// Fades the view from 1 to 0.2 and back once per second, repeating until the
				// animator is ended.
				final ObjectAnimator anim = ObjectAnimator.ofFloat(target, "alpha", 1f, 0.2f, 1f);
				anim.setRepeatCount(ValueAnimator.INFINITE);
				anim.setDuration(1000);
				anim.addListener(new ViewAnimatorListener(target));
				animator = anim;

				player = createPlayer();
				// Paths under the app's storage root are used as they are; any other URL goes
				// through IconPathResolver.resolve first.
				if (bean.getMsgUrl().startsWith(StorageUtils.getInstance(target.getContext()).resolveStoragePath())) {
					player.setDataSource(bean.getMsgUrl());
				}
				else {
					player.setDataSource(IconPathResolver.resolve(bean.getMsgUrl()));
				}
				player.setOnCompletionListener(new StopPlaybackListener(anim));
				player.prepareAsync();
				player.setOnPreparedListener(new StartPlaybackListener(anim));
			}
			catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			catch (SecurityException e) {
				e.printStackTrace();
			}
			catch (IllegalStateException e) {
				e.printStackTrace();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		return;
	}

	private static MediaPlayer createPlayer() {
		return new MediaPlayer();
	}

}
