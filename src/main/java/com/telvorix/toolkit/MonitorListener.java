package com.telvorix.toolkit;

/**
 * type switch listener
 */
public interface MonitorListener {

    /**
     * Called synchronously on the notifying thread while the service holds its listener lock.
     */
    public void onChanged(int type);
}
