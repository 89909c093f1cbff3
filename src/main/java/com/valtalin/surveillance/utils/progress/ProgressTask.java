/*
 * Holds the latest progress and speed of one transfer, identified by its id, and forwards every
 * update to an optional listener. Finished and paused flags stay set until reset clears them.
 */
package com.valtalin.surveillance.utils.progress;

public class ProgressTask {

	/**
	 * Unique ID, use for {@link #equals(Object)} or {@link #hashCode()}
	 */
	private String id;

	private double progress = 0.0;

	private double speed = 0.0;

	private ProgressListener listener;

	private boolean finished = false;

	public ProgressTask(String taskID) {
		this.id = taskID;
	}

	public ProgressTask(String taskID, ProgressListener listener) {
		this.id = taskID;
		this.listener = listener;
	}

	public String getId() {
		return id;
	}

	public void updateProgress(double progress, double speed) {
		this.progress = progress;
		this.speed = speed;
		if (listener != null) {
			listener.onProgress(progress, speed);
		}

		// Only an exact 1 sets the flag, so 0.999 leaves the task unfinished; the listener runs
		// before this, so during the final callback isFinished still reports the old value.
		if (progress == 1) {
			finished = true;
		}
	}

	/**
	 * update listener, and call listener with latest progress and speed
	 * 
	 * @param listener
	 */
	public void setListener(ProgressListener listener) {

		// The listener store in current task
		if (this.listener != listener) {
			this.listener = listener;
		}

		// show latest status
		if (this.listener != null) {
			this.listener.onProgress(progress, speed);
		}

		paused = false;
	}

	private boolean paused = false;

	/**
	 * Only sets the flag; updateProgress still stores and forwards values while paused, and
	 * setListener clears it.
	 */
	public void pause() {
		this.paused = true;
	}

	public boolean isPaused() {
		return this.paused;
	}

	public void reset() {
		this.progress = 0.0;
		this.speed = 0.0;
		this.paused = false;
		this.finished = false;
	}

	public boolean isFinished() {
		return this.finished;
	}

	@Override
	public boolean equals(Object o) {
		boolean matched = false;
		if (o != null && (o.getClass() == this.getClass())) {
			ProgressTask pt = (ProgressTask) o;
			if (pt.id != null && pt.id.equals(this.id)) {
				matched = true;
			}
		}

		return matched;
	}

	public double getProgress() {
		return progress;
	}

	public double getSpeed() {
		return speed;
	}

	@Override
	public int hashCode() {
		// Requires a non-null id, whereas equals treats a null id as never equal.
		return id.hashCode();
	}
}
