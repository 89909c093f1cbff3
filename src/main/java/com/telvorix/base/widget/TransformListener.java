package com.telvorix.base.widget;

public interface TransformListener {

	/**
     * Called on every drag step of the dial.
     * @param currentValue the dial's current value
     * @param smallValue the dial's small value
     * @param bigValue the dial's big value
     */
    public void onValueChanged(float currentValue, float smallValue, float bigValue);
    
    /**
     * Called once when a drag ends, with the same three values.
     * @param currentValue the dial's current value
     * @param smallValue the dial's small value
     * @param bigValue the dial's big value
     */
    public void onValueChangeFinished(float currentValue, float smallValue, float bigValue);
}
