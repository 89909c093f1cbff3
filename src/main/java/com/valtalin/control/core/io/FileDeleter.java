package com.valtalin.control.core.io;

import java.io.File;

/**
 * Deletes a file, or a folder with everything under it. A missing path or an empty one is
 * ignored, and a file that can't be deleted is left in place.
 */
public class FileDeleter {

	public void delete(String path) {
		if (path == null || path.length() == 0) {
			return;
		}
		delete(new File(path));
	}

	private void delete(File file) {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (int i = 0; i < children.length; i++) {
					delete(children[i]);
				}
			}
		}
		file.delete();
	}
}
