/*
 * Message whose type is fixed at construction and whose text is set afterwards; text stays null
 * until setText is called.
 */
package com.valtalin.control.core.event;

public class Message2 {
	public static final int TYPE_ZERO = 0;
	public static final int TYPE_ONE = 1;
	private String text;
	private int type;

	public Message2(int type) {
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getType() {
		return type;
	}
}
