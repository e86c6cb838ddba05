package com.pelrofen.util.configurator;

import com.pelrofen.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/*
 * CopyDirectory copies the contents of a source directory into
 * a destination directory.
 */
public class CopyDirectories implements Action {
	private String sourceDirectory;
	private String destinationDirectory;
	private int totalCopiedFiles = 0;

	/**
	 * A config-specific file name holds its config between these characters, such as
	 * "hello.[demo].htm".
	 */
	private		static final char CONFIG_START_CHAR = '[';
	private		static final char CONFIG_END_CHAR = ']';
	private		static final String CVS_DIRECTORY_NAME = "CVS";
public CopyDirectories(String sourceDirectory, String destinationDirectory) {
	setSourceDirectory(sourceDirectory);
	setDestinationDirectory(destinationDirectory);
}
/*
 * Adds the given mapping root to the given roots vector.  Preference is given to the new root if it is the home config
 * or is more preferred than the conflicting existing root.
 */
private void addMappingRoot(Vector roots, String file, String destinationFilename, String configName, Configurator configurator) {
	// Check if conflicts with existing
	for (Enumeration e = roots.elements(); e.hasMoreElements(); ) {
		// Destinations are compared case-insensitively, so names that differ only in case
		// conflict.
		FilterConfigElement filter = (FilterConfigElement) e.nextElement();
		if (!filter.getDestination().equalsIgnoreCase(destinationFilename))
			continue;
			
		// Conflicts
		if (!configurator.isPreferred(configName, filter.getConfigName()))
			return;

		// Remove conflicting, new one already preferred
		roots.removeElement(filter);
		// Only one conflict can exist, since each earlier add removed its own conflict.
		break;
		}

	// Is either home or inherited config name?
	if (configurator.isHomeOrInherited(configName)) {
		// Add new
		FilterConfigElement filter = new FilterConfigElement(file, destinationFilename, configName);
		roots.addElement(filter);
		}
	}
protected void copyAll(String srcDirectory, String destDirectory, Configurator configurator) throws IOException {
	// Create source locator
	File srcFile = new File(srcDirectory);
	
	// Delete all files in destination directory but not the directory
	FileUtil.ClearDirectoryNamed(destDirectory);
	
	// Collect all source files.  Quit if doesn't exist
	String[] allFiles = srcFile.list();
	
	// A missing or empty source leaves the destination cleared but empty.
	if (allFiles == null || allFiles.length == 0)
		return;
	
	Hashtable mappings = findMappings(allFiles, configurator);
	
	// Copy all files and directories excluding CVS.
	for (Enumeration e = mappings.keys(); e.hasMoreElements(); ) {
		String sourceElement = (String) e.nextElement();
		String destinationElement = (String) mappings.get(sourceElement);
		
		String path = srcDirectory + File.separator + sourceElement;
		String pathDest = destDirectory + File.separator + destinationElement;
		File file = new File(path);
		if (file.isDirectory())
			copyAll(path, pathDest, configurator);
		else
			copyFile(path, pathDest, configurator);
		}
	}
protected void copyFile(String srcFile, String destFile, Configurator configurator) throws IOException {
	try {
		// Files copied here are registered only on success, so failed copies get no content
		// modification.
		FileUtil.Copy(srcFile, destFile);
	} catch (FileNotFoundException e) {
		// Hint at the usual cause before rethrowing
		configurator.out.println();
		configurator.out.println();
		configurator.out.println("Problem copying file.\nEnsure you do not have any Explorers open on directories which have been deleted.");
		throw e;
		}

	configurator.registerFileCopy(srcFile, destFile);
	totalCopiedFiles++;
	}
public void executeIn(Configurator configurator) throws Exception {
	configurator.out.print("Copy Directory: \"" + getSourceDirectory() + "\" -> \"" + getDestinationDirectory() + "\"");
	FileUtil.EnsureDirectoryExist(getDestinationDirectory());
	// Reset per run so the count shows only this command's files.
	totalCopiedFiles = 0;
	copyAll(getSourceDirectory(), getDestinationDirectory(), configurator);
	configurator.out.println(" - " + totalCopiedFiles + " files copied");
	}
/*
 * Returns a Hashtable of mappings from source file name
 * to destination filename representing the files which should 
 * be copied from the source directory.
 * 
 * Maps any files which are contained within square brackets to
 * the corresponding home config file and ignores and contained within
 * square brackets which do not correspond to one of the config hierarchy.
 * 
 * Where multiple config hierarchy files match, only one is chosen with
 * the following precedence rules:
 * More specific config takes precedence over less specific.
 * The first config to be found takes precedence, provided it does not conflict with
 * a previously chosen config by the 1st rule.
 */
private Hashtable findMappings(String[] allFiles, Configurator configurator) {
	/*
	 * Vector of FilterConfigElements.
	 */
	Vector roots = new Vector();
	/*
	 * Hashtable from source filename to destination filename.
	 */
	Hashtable fileMappings = new Hashtable(allFiles.length);
	
	for (int i=0; i<allFiles.length; i++) {
		String file = allFiles[i];
		
		/*
		 * Config start and end positions (index of char).  
		 */
		int startIndex = file.indexOf(CONFIG_START_CHAR);
		// Looks for ']' only after '[', so a ']' earlier in the name is ignored.
		int endIndex = file.indexOf(CONFIG_END_CHAR, startIndex);

		// Check for config specific file
		if (startIndex != -1 && endIndex != -1) {
			// Is config specific
			// eg. "hello.[demo].htm" -> "hello.htm"
			
			String destinationFilename = file.substring(0, startIndex) + file.substring(Math.min(endIndex + 2, file.length()));
			String configName = file.substring(startIndex + 1, endIndex);
			addMappingRoot(roots, file, destinationFilename, configName, configurator);
			} 
		// Does not contain config characters
		else {
			// Only names with no brackets are checked for CVS, so "CVS" in any case is never
			// copied.
			if (!file.equalsIgnoreCase(CVS_DIRECTORY_NAME)) {
				// Direct copy
				fileMappings.put(file, file);
				}
			}
		}

	// Add in config specific mappings
	for (Enumeration e = roots.elements(); e.hasMoreElements(); ) {
		FilterConfigElement filter = (FilterConfigElement) e.nextElement();
		// A config-specific file replaces the plain file with the same destination, so
		// "hello.[demo].htm" rather than "hello.htm" is copied to hello.htm.
		fileMappings.remove(filter.getDestination());
		fileMappings.put(filter.getSource(), filter.getDestination());
		}
		
	return fileMappings;
	}
public String getDestinationDirectory() {
	return destinationDirectory;
}
public String getSourceDirectory() {
	return sourceDirectory;
}
public void setDestinationDirectory(String newDestinationDirectory) {
	destinationDirectory = newDestinationDirectory;
}
public void setSourceDirectory(String newSourceDirectory) {
	sourceDirectory = newSourceDirectory;
}
}
