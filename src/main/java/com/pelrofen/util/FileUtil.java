package com.pelrofen.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * File and directory helpers used by the configurator commands.
 */
public class FileUtil {
/**
 * Deletes everything inside the directory, keeping the directory itself.  A directory that does
 * not exist is left alone; a linked directory is removed as a link, its contents untouched.
 */
public static void ClearDirectoryNamed(String directory) {
	// Null when the path is missing or not a directory, which is then left alone.
	File[] files = new File(directory).listFiles();
	if (files == null)
		return;

	for (int i = 0; i < files.length; i++) {
		// isDirectory follows links, so the link test keeps the walk out of a linked directory's
		// target.
		if (files[i].isDirectory() && !Files.isSymbolicLink(files[i].toPath()))
			ClearDirectoryNamed(files[i].getPath());
		// Runs after the recursion because a directory is deleted only once it is empty.
		files[i].delete();
		}
	}
/**
 * Copies the bytes of the source file to the destination, creating the destination's missing
 * parent directories.  A missing source throws FileNotFoundException.
 */
public static void Copy(String source, String destination) throws IOException {
	try (InputStream in = new FileInputStream(source)) {
		// The absolute form gives a bare file name a parent to create.
		new File(destination).getAbsoluteFile().getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(destination)) {
			in.transferTo(out);
			}
		}
	}
/**
 * Creates the directory and any missing parents; nothing when it exists.
 */
public static void EnsureDirectoryExist(String directory) {
	new File(directory).mkdirs();
	}
}
