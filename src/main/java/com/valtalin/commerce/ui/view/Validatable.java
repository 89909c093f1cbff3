/*
 * Contract for form views that report whether their current input is acceptable.
 */
package com.valtalin.commerce.ui.view;

public abstract interface Validatable {
	public abstract boolean validate();
}
