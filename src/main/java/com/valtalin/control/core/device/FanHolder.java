/*
 * Empty package-private class with no fields or methods.
 */
package com.valtalin.control.core.device;

class FanHolder {
}
