package com.valtalin.dphone.intercom;

/**
 * Three intercom actions, each naming its target with one of these strings.
 */
public interface IntercomControl {
	String LOBBY_TARGET = "lobby";
	String DOOR_TARGET = "door";
	String MANAGEMENT_TARGET = "management";
	
	void answer(String target);
	void call(String target);
	void unlock(String target);
}
