/*
 * Builds display options for Universal Image Loader: a base set that caches in memory and on disk
 * and fades images in over 300 ms, and a rounded variant built from it.
 */
package com.telvorix.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageOptions {

    public static final DisplayImageOptions defaultOptions() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300)).build();
    }

    /**
     * Starts from defaultOptions() and applies round on top of it.
     */
    public static final DisplayImageOptions roundedOptions(int round) {
        // The builder holds one displayer, so the rounded displayer replaces the cloned fade-in
        // and rounded images don't fade.
        return new DisplayImageOptions.Builder()
                .cloneFrom(defaultOptions())
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(round)).build();
    }
}
