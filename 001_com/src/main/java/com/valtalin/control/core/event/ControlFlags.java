package com.valtalin.control.core.event;

public final class ControlFlags {
	public static final int FLAG_ONE = 1;
	public static final int FLAG_TWO = 2;
	public static final int FLAG_FOUR = 4;
	public static final int FLAG_EIGHT = 8;
	/**
	 * Private bit that marks a message. Only setMessage sets it; addFlag never does.
	 */
	private static final int FLAG_SIXTEEN = 0x10;
	private Message2 message;
	private int flags = 0;
	/**
	 * The -1 default never survives, because both constructors overwrite it.
	 */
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

	/**
	 * Only the four single public bits are accepted. Other values, such as a combined mask like 3
	 * or the message bit 16, are ignored without error.
	 */
	public void addFlag(int flag) {
		switch (flag) {
		case FLAG_ONE:
		case FLAG_TWO:
		case FLAG_FOUR:
		case FLAG_EIGHT:
			flags = flags | flag;
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces any earlier message. Once the message bit is set, nothing in this class clears it.
	 */
	public void setMessage(int messageType, String message) {
		flags = flags | FLAG_SIXTEEN;
		this.message = new Message2(messageType);
		this.message.setText(message);
	}

	public boolean hasMessage() {
		return (flags & FLAG_SIXTEEN) > 0;
	}

	public int getIndex() {
		return index;
	}

	public boolean isFlagOne() {
		return (flags & FLAG_ONE) > 0;
	}

	public boolean isFlagTwo() {
		return (flags & FLAG_TWO) > 0;
	}

	public boolean isFlagFour() {
		return (flags & FLAG_FOUR) > 0;
	}

	public boolean isFlagEight() {
		return (flags & FLAG_EIGHT) > 0;
	}
}
