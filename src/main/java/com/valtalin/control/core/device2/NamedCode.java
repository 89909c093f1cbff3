/*
 * Pairs a mutable public name with an integer code.
 */
package com.valtalin.control.core.device2;

public class NamedCode{
	public String name;
	public int code;
	public NamedCode(String name, int code) {
		this.name = name;
		this.code = code;
	}
		
}
