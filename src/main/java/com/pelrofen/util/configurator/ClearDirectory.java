/*
 * Clears one directory named in the script, logging the step to the configurator's output stream
 * before the FileUtil calls.
 */
package com.pelrofen.util.configurator;

import com.pelrofen.util.FileUtil;

public class ClearDirectory implements Action {
	/**
	 * Path taken from the destination attribute of the clearDirectory element.
	 */
	private String directory;
public ClearDirectory(String directory) {
	setDirectory(directory);
}
public void executeIn(Configurator configurator) throws Exception {
	configurator.out.println("ClearDirectory: " + getDirectory());
	FileUtil.EnsureDirectoryExist(getDirectory());
	FileUtil.ClearDirectoryNamed(getDirectory());
}
public String getDirectory() {
	return directory;
}
public void setDirectory(String newDirectory) {
	directory = newDirectory;
}
}
