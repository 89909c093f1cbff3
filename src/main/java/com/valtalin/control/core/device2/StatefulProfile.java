/*
 * A ControlDevice that can save a state when a run finishes and restore it later. onFinished
 * stores the result of saveState. onStateChanged(false) restores a stored non-null state, and any
 * state change then discards it. By default nothing is saved or restored.
 */
package com.valtalin.control.core.device2;

import com.valtalin.control.core.io.Callback2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是一个特殊可控对象，可以有状态
 */
public abstract class StatefulProfile extends ControlDevice implements Callback2 {
	private Object savedState;

	public StatefulProfile() {
		super();
	}

	public StatefulProfile(String name) {
		super(name);
	}

	public StatefulProfile(JSONObject jo) throws JSONException {
		super(jo);
	}

	protected Object saveState() {
		return null;
	}

	@Override
	public void onFinished() {
		savedState = saveState();
	}

	@Override
	public void onStateChanged(boolean newState) {
		if (!newState && savedState != null) {
			restoreState(savedState);
		}
		this.savedState = null;
	}

	protected void restoreState(Object savedState) {

	}
}
