/*
 * Wraps an integer status code, read from MerchantInfo's operation field, and tests it against
 * four fixed values, 0 to 3.
 */
package com.valtalin.commerce.core.model;

import java.io.Serializable;

/**
 * 营业状态指示
 */
public class Operation implements Serializable {

	private static final long serialVersionUID = 9012273636688957344L;
	
	private static final int TYPE_0 = 0;
	private static final int TYPE_1 = 1;
	private static final int TYPE_2 = 2;
	private static final int TYPE_3 = 3;

	/**
	 * The constructor always overwrites this default; a code outside 0 to 3, such as 7, makes all
	 * four tests return false.
	 */
	private static final int UNSET = -1;
	private int code = UNSET;

	public Operation(int i) {
		code = i;
	}

	/** 营业状态代码 */
	public int getCode() {
		return code;
	}

	public boolean isType3() {
		return TYPE_3 == code;
	}

	public boolean isType2() {
		return TYPE_2 == code;
	}

	public boolean isType1() {
		return TYPE_1 == code;
	}

	public boolean isType0() {
		return TYPE_0 == code;
	}
}
