/*
 * Contract for recording the file path of a surveillance bean's video.
 */
package com.valtalin.surveillance.utils.persistence;

import com.valtalin.surveillance.bean.MemorySurvaillanceBean;

public interface VideoPathSaver {
	public void savePath(MemorySurvaillanceBean survBean, String dataPath);
}
