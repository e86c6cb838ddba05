/*
 * Copies one file named in the script and records the pair with the configurator so later content
 * modifications can find the destination.
 */
package com.pelrofen.util.configurator;

import com.pelrofen.util.FileUtil;

import java.io.IOException;

/*
 * CopyFile copies a single source file to a destination file.
 */
public class CopyFile implements Action {
	private String sourceFilename;
	private String destinationFilename;
public CopyFile(String sourceFilename, String destinationFilename) {
	setSourceFilename(sourceFilename);
	setDestinationFilename(destinationFilename);
}
protected void copyFile(String srcFile, String destFile, Configurator configurator) throws IOException {
	FileUtil.Copy(srcFile, destFile);
	// Registered only after the copy returns, so a failed copy leaves no entry. The table is keyed
	// by source, so copying the same source twice keeps only the last destination.
	configurator.registerFileCopy(srcFile, destFile);
	}
public void executeIn(Configurator configurator) throws Exception {
	configurator.out.println("Copy File: \"" + getSourceFilename() + "\" -> \"" + getDestinationFilename() + "\"");
	copyFile(getSourceFilename(), getDestinationFilename(), configurator);
	}
public String getDestinationFilename() {
	return destinationFilename;
}
public String getSourceFilename() {
	return sourceFilename;
}
public void setDestinationFilename(String newDestinationFilename) {
	destinationFilename = newDestinationFilename;
}
public void setSourceFilename(String newSourceFilename) {
	sourceFilename = newSourceFilename;
}
}
