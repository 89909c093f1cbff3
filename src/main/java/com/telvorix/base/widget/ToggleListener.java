package com.telvorix.base.widget;

public interface ToggleListener {
	
	public void onToggled(boolean currentValue);
}
