/*
 * Image view gesture states that decide which touch handling runs.
 */
package com.telvorix.base.widget;

enum ImageState {
    NONE, DRAG, ZOOM, FLING, ANIMATE_ZOOM
}
