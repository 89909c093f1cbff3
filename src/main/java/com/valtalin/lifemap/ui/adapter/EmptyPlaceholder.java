/*
 * Declares a package-private class with only an empty constructor and no state.
 */
package com.valtalin.lifemap.ui.adapter;

class EmptyPlaceholder {
	EmptyPlaceholder() {
	}
}
