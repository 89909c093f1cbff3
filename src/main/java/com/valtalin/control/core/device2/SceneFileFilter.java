/*
 * Accepts any file name containing "scene", ignoring the parent directory; used to list scene
 * files in a density folder.
 */
package com.valtalin.control.core.device2;

import java.io.File;
import java.io.FilenameFilter;

class SceneFileFilter
    implements FilenameFilter
{
	
	final HouseController house;
	
	SceneFileFilter(HouseController house) {
		this.house = house;
	}
	
	@Override
	public boolean accept(File parent, String name) {
		return ( name.contains("scene") );
	}
}
