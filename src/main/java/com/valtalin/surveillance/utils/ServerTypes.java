package com.valtalin.surveillance.utils;

/**
 * Provides type definition of known server categories, such as CCU and IDC.
 *
 */
public interface ServerTypes {

    /**
     * Represents CCU device.
     */
	public static final String TYPE_CCU = "ccu";
	
    /**
     * Represents IDC server.
     */
	public static final String TYPE_IDC = "__idc";

}
