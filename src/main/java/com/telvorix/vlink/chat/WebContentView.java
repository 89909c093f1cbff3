/*
 * A FrameLayout subclass that declares a WebView field; its constructor only calls the parent
 * constructor.
 */
package com.telvorix.vlink.chat;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class WebContentView extends FrameLayout {

    private WebView webView;

    public WebContentView(Context context) {
        super(context);
    }
}
