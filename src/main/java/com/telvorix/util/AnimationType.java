/*
 * Entrance styles for AnimationHelper.animate; HORIZON_CROSS alternates left and right slides
 * between sibling views.
 */
package com.telvorix.util;

public enum AnimationType {
    ALPHA,
    ROTATE,
    HORIZION_LEFT,
    HORIZION_RIGHT,
    HORIZON_CROSS,
    SCALE,
    FLIP_HORIZON,
    FLIP_VERTICAL;
}
