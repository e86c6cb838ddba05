package com.pelrofen.util.configurator;

import java.util.Enumeration;
import java.util.Hashtable;

/*
 * A content modification represents a modification made to the content 
 * of one or more files matched by its source and destination match.
 */
public abstract class ContentModification {
	private String source;
	private String destination;
public ContentModification(String source, String destination) {
	setSource(source);
	setDestination(destination);
	}
/*
 * Return a short description of this command for use in recording
 * information about processing carried out by this command.
 */
protected String getBannerDescription() {
	String className = getClass().getName();
	String shortClassName = className.substring(className.lastIndexOf('.') + 1);
	return shortClassName;
	}
public String getDestination() {
	return destination;
}
public String getSource() {
	return source;
}
/*
 * Answers true iff the given actual matches the given match
 * string.  Used during modifyContentWith with getDestination
 * and getSource passed in as this is what we want to match.
 */
protected boolean matches(String match, String actual) {
	// A null pattern or name never matches, so an unset source or destination is ignored.
	if (!(match != null && actual != null))
		return false;
		
	// Only suffix patterns such as "*.htm" are supported; "*.htm" matches any name ending in
	// ".htm", including one that is just ".htm".
	if (match.startsWith("*.")) {
		String tail = match.substring(1);
		return actual.endsWith(tail);
	} else
		throw new IllegalArgumentException("Can only handle '*.aaa' matches, not: " + match);
	}
/*
 * Our source or destination must match the named match strings.
 */
public boolean matchesEither(String matchSource, String matchDestination) {
	// Matches if either the copy source fits our source pattern or the copy destination fits our
	// destination pattern.
	return matches(getSource(), matchSource) || matches(getDestination(), matchDestination);
	}
/*
 * For each fileCopy which matches our criteria, process its destination file.
 */
public void modifyContentWith(Hashtable fileCopies, Configurator configurator) throws Exception {
	printBannerHead(fileCopies, configurator);
	int totalMatched = 0;
	int totalEffected = 0;

	// Hashtable order is unspecified, so files are processed in no set order.
	for (Enumeration e = fileCopies.keys(); e.hasMoreElements(); ) {
		String source = (String) e.nextElement();
		String destination = (String) fileCopies.get(source);
		
		if (matchesEither(source, destination)) {
			if (process(destination, configurator))
				totalEffected++;
			// Counted whether or not process changed the file; totalEffected is never more than
			// totalMatched.
			totalMatched++;
			}
		}

	printBannerTail(totalEffected, totalMatched, fileCopies.size(), configurator);
	}
/*
 * Print a banner to indicate head of processing about to be done.
 */
protected void printBannerHead(Hashtable fileCopies, Configurator configurator) {
	configurator.out.print("Processing " + getBannerDescription() + " in (" + getSource() + " & " + getDestination() + "): ");
	}
/*
 * Print a banner to indicate tail of processing done, showing statistics.
 */
protected void printBannerTail(int effectedFiles, int matchedFiles, int totalFiles, Configurator configurator) {
		configurator.out.println("modified " + effectedFiles + " of " + matchedFiles + " matched files out of total of " + totalFiles + " files");
		}
/**
 * Process the content of the given file after copying to its destination.
 * Returns if any modification was made.
 */
public abstract boolean process(String destination, Configurator configurator) throws Exception;
public void setDestination(String newDestination) {
	destination = newDestination;
}
public void setSource(String newSource) {
	source = newSource;
}
}
