/*
 * Media-time listener that routes updates only to surveillance beans attached to it, which can be
 * detached singly or cleared together.
 */
package com.valtalin.surveillance.utils.progress;

import com.valtalin.application.MediaTimeListener;
import com.valtalin.surveillance.bean.MemorySurvaillanceBean;

public interface ProgressMonitor extends MediaTimeListener {
	void attach(MemorySurvaillanceBean msb);
	void detach(MemorySurvaillanceBean msb);
	void clearMonitors();
}
