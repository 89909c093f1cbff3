/*
 * Inflates a layout resource through the Context's LayoutInflater service. With a non-null root,
 * the view is attached to root and root is returned.
 */
package com.telvorix.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LayoutUtils {

    private static LayoutInflater getLayoutInflater(Context context) {
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static View inflateLayout(Context context, int resource,ViewGroup root) {
        return getLayoutInflater(context).inflate(resource, root);
    }
}
