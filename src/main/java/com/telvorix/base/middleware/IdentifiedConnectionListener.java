/*
 * Connection listener that carries a per-instance id, used as its registration key.
 */
package com.telvorix.base.middleware;

public abstract class IdentifiedConnectionListener implements ConnectionListener {

	private static int nextId = 0;

	private int id = 0;

	public IdentifiedConnectionListener() {
		// Ids come from a shared counter that starts at 0 and rises by one per instance.
		id = nextId++;
	}

	public int getId() {
		return id;
	}

	@Override
	public abstract void onConnectionChanged(boolean isConnected);

}
