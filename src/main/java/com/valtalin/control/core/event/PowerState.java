/*
 * Power status made of an on value, an extra flag and a text that starts empty. The class is
 * final, so its protected setters are usable only inside this package. TRUE_STATE is one shared
 * instance with on true and flag false.
 */
package com.valtalin.control.core.event;

public final class PowerState {
	public static final PowerState TRUE_STATE = new PowerState(true);
	private String text = "";
	private boolean on;
	private boolean flag;

	public PowerState(boolean on) {
		this.on = on;
	}

	public PowerState(boolean flag, boolean on, String text) {
		this.flag = flag;
		this.on = on;
		this.text = text;
	}

	protected void setText(String text) {
		this.text = text;
	}

	protected void setOn(boolean on) {
		this.on = on;
	}

	public boolean isOn() {
		return on;
	}

	protected void setFlag(boolean flag) {
		this.flag = flag;
	}

	public boolean isFlagged() {
		return flag;
	}

	public String getText() {
		return text;
	}
}
