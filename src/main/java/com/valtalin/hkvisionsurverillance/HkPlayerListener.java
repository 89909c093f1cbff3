/*
 * Callback through which a player reports that it has gone idle.
 */
package com.valtalin.hkvisionsurverillance;

public interface HkPlayerListener {
	
	public void onPlayerIdle();
}
