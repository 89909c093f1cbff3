/*
 * Three-method contract for starting, stopping and checking playback.
 */
package com.valtalin.surveillance.view;

public interface AnimationController {
	public void stopPlayback();
	public void startPlayback();
	public boolean isPlaying();
}
