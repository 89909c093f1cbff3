/*
 * Event payload that combines bit flags with a list index and an optional message. The public
 * flags are distinct powers of two, so several can be set together. The message bit 0x10 is
 * private and is set only by setMessage, which hasMessage checks.
 */
package com.valtalin.control.core.event;

public final class ControlFlags {
	public static final int FLAG_ADD = 1;
	public static final int FLAG_REMOVE = 2;
	public static final int FLAG_UPDATE = 4;
	public static final int FLAG_LIST_LOADED = 8;
	private static final int FLAG_MESSAGE = 0x10;
	private Message2 message;
	private int flags = 0;
	private int index = -1;

	public ControlFlags(int flags, int index) {
		this.flags = flags;
		this.index = index;
	}

	public ControlFlags(int messageType, String message, int flags, int index) {
		this(flags, index);
		setMessage(messageType, message);
	}

	public Message2 getMessage() {
		return this.message;
	}

	public void addFlag(int flag) {
		// Only the four public flags are accepted; anything else, including 0x10 or a combined
		// value such as 3, is ignored without error.
		switch (flag) {
		case FLAG_ADD:
		case FLAG_REMOVE:
		case FLAG_UPDATE:
		case FLAG_LIST_LOADED:
			flags = flags | flag;
			break;
		default:
			break;
		}
	}

	public void setMessage(int messageType, String message) {
		flags = flags | FLAG_MESSAGE;
		this.message = new Message2(messageType);
		this.message.setText(message);
	}

	public boolean hasMessage() {
		return (flags & FLAG_MESSAGE) > 0;
	}

	public int getIndex() {
		return index;
	}

	public boolean isAddResult() {
		return (flags & FLAG_ADD) > 0;
	}

	public boolean isRemoveResult() {
		return (flags & FLAG_REMOVE) > 0;
	}

	public boolean isUpdateResult() {
		return (flags & FLAG_UPDATE) > 0;
	}

	public boolean isListLoaded() {
		return (flags & FLAG_LIST_LOADED) > 0;
	}
}
