/*
 * Accepts file names containing "mdpi" or "hdpi", ignoring the parent directory, so a listing
 * keeps only those folders.
 */
package com.valtalin.control.core.device2;

import java.io.File;
import java.io.FilenameFilter;

class DensityDirFilter
    implements FilenameFilter
{
	
	final HouseController hostController;
	
	DensityDirFilter(HouseController hostController) {
		this.hostController = hostController;
	}
	
	@Override
	public boolean accept(File parent, String name) {
		return ( name.contains("mdpi") || name.contains("hdpi") );
	}
}
