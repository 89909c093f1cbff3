package com.valtalin.commerce.core.state;

/**
 * 状态
 * 
 */
public final class Status {

	public static final int CODE_0 = 0;
	public static final int CODE_1 = 1;
	public static final int CODE_2 = 2;

	/**
	 * The code defaults to CODE_0 when a Status is built with text only.
	 */
	private int code = CODE_0;
	private String text;

	/**
	 * @param st
	 *            描述文本
	 */
	public Status(String st) {
		text = st;
	}

	/**
	 * @param st
	 *            描述文本
	 * @param cd
	 *            状态代码
	 */
	public Status(String st, int cd) {
		text = st;
		code = cd;
	}

	/** 状态代码 */
	public int getCode() {
		return code;
	}

	/** 状态代码 */
	public void setCode(int value) {
		// Any int is accepted here, not only the CODE_ constants.
		code = value;
	}

	/** 状态文本描述 */
	public void setText(String str) {
		text = str;
	}

	/** 获得文本描述 */
	public String getText() {
		return text;
	}
}
