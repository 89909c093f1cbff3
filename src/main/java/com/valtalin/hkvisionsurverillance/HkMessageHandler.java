/*
 * Handler callback that maps message codes to controller methods: start, stop, hide tip and show
 * time. For show time, obj must be a PlaybackRange.
 */
package com.valtalin.hkvisionsurverillance;

import android.os.Handler;
import android.os.Message;

class HkMessageHandler implements Handler.Callback {
	public static final int MSG_PLAY_STOP = 0x0;
	public static final int MSG_PLAY_START = 0x1;
	public static final int MSG_HIDE_TIP = 0x3;
	public static final int MSG_SHOW_TIME = 0x4;;
	
	final HkPlayerController outer;
	
	HkMessageHandler(HkPlayerController controller) {
		outer = controller;
	}
	
	@Override
	public boolean handleMessage(Message message) {
		switch (message.what) {
		case MSG_PLAY_START:
			this.outer.handlePlayStart();
			break;
		case MSG_PLAY_STOP:
			this.outer.handlePlayStop();
			break;
		case MSG_HIDE_TIP:
			this.outer.handleHideTip();
			break;
		case MSG_SHOW_TIME:
			PlaybackRange range = (PlaybackRange) message.obj;
			this.outer.handleShowTime(range.start, range.end);
			break;
		}
		// Returning false lets the Handler's own handleMessage run afterwards; codes not listed
		// are ignored here.
		return false;
	}

}
