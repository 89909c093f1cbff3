/*
 * Reads and writes plain text on the system clipboard. The ClipboardManager comes from the first
 * Context passed and is cached in a static field for every later call.
 */
package com.telvorix.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtil {
	
	public static String getClipboardText(Context context) {
		String result = null;
		
		if(getClipboardManager(context).hasPrimaryClip()) {
			// Reads only the first clip item. Its text is converted to a plain String.
			CharSequence text = getClipboardManager(context).getPrimaryClip().getItemAt(0).getText();
			// An item with no text gives null, so the result is null here as well as when there is
			// no primary clip.
			result = text != null ? text.toString() : null;
		}
		
		return result;
	}
	
	public static void copyToClipboard(Context context, String text) {
        ClipData clip = ClipData.newPlainText(null, text);
        getClipboardManager(context).setPrimaryClip(clip);
    }
	
	private static ClipboardManager getClipboardManager(Context context) {
		if(clipboardManager == null) {
			clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		}
		
		return clipboardManager;
	}
	
	private static ClipboardManager clipboardManager;
}
