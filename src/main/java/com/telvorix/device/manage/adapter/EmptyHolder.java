/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.telvorix.device.manage.adapter;

class EmptyHolder {
}
