/*
 * Serializable coupon value that Merchant builds from each coupon array element.
 */
package com.valtalin.commerce.core.model;

import java.io.Serializable;

/**
 * 优惠券
 * 
 */
public class Coupon implements Serializable {

	private static final long serialVersionUID = -6844501407253956133L;

	public Coupon(String jSon) {
		
	}

}
