/*
 * Holds only a shared log tag, the interface's simple class name.
 */
package com.valtalin.security.core;

public interface SecurityService {
	static final String TAG = SecurityService.class.getSimpleName();
}
