/*
 * Adds nothing to DefaultDeviceContainer; it only provides a distinct public type.
 */
package com.valtalin.control.core.device2;

public class DefaultAction extends DefaultDeviceContainer {

}
