/*
 * Gives code outside the package access to the protected no-argument constructors; the resulting
 * models have no entity set.
 */
package com.valtalin.security.model;

public class SecurityModelFactory {

	public static final OperatorModel newOperatorModel() {
		return new OperatorModel();
	}
	
	public static final SecurityModel newSecurityModel() {
		return new SecurityModel();
	}
}
