/*
 * Rebuilds a MetricsHistory from the XML that MetricsHistory.toXML writes. startElement clears the
 * text buffer, and on each result tag it creates a fresh MetricsResults. endElement trims the
 * collected text and stores it in the matching field; when the result tag closes, the object is
 * appended to history and the reference is cleared. Counts are read with Integer.parseInt, so a
 * non-numeric value throws NumberFormatException and stops the parse. A field tag outside a result
 * element finds result null and throws NullPointerException.
 */
package com.pelrofen.devtools.testmetrics;

import java.util.Date;

import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;

/** The MetricsHistoryHandler is a SAX Handler to parse testMetrics
 *  History files.  The History files contain all the previous testmetric
 *  run results.
 */
class MetricsHistoryHandler extends HandlerBase {
	private String currentElement;
	private String contents;

	public MetricsHistory history = new MetricsHistory();
	/**
	 * The result being filled; it is non-null only between the start and the end of a result
	 * element.
	 */
	public MetricsResults result;

	public void characters(char buff[], int offset, int length) {
		contents += new String(buff, offset, length);
	}
	
	public void endElement(String name) {
		String trimmedContents = contents.trim();

		if (name.equalsIgnoreCase(MetricsHistory.DATE_CREATED_TAG)) {
			// Date(String) accepts the Date.toString form used when writing; an unreadable date
			// throws IllegalArgumentException.
			result.dateCreated = new Date(trimmedContents);
		} else if (name.equalsIgnoreCase(MetricsHistory.PROJECTS_TAG)) {
			result.totalProjects = Integer.parseInt(trimmedContents);
		} else if (name.equalsIgnoreCase(MetricsHistory.APPLICATION_PACKAGES_TAG)) {
			result.totalApplicationPackages = Integer.parseInt(trimmedContents);
		} else if (name.equalsIgnoreCase(MetricsHistory.APPLICATION_CLASSES_TAG)) {
			result.totalApplicationClasses = Integer.parseInt(trimmedContents);
		} else if (name.equalsIgnoreCase(MetricsHistory.APPLICATION_METHODS_TAG)) {
			result.totalApplicationMethods = Integer.parseInt(trimmedContents);
		} else if (name.equalsIgnoreCase(MetricsHistory.APPLICATION_PUBLIC_METHODS_TAG)) {
			result.totalApplicationPublicMethods = Integer.parseInt(trimmedContents);
		} else if (name.equalsIgnoreCase(MetricsHistory.APPLICATION_CLIENT_METHODS_TAG)) {
			result.totalApplicationClientMethods = Integer.parseInt(trimmedContents);
		} else if (name.equalsIgnoreCase(MetricsHistory.IGNORED_PACKAGES_TAG)) {
			result.totalIgnoredPackages = Integer.parseInt(trimmedContents);
		} else if (name.equalsIgnoreCase(MetricsHistory.IGNORED_TYPES_TAG)) {
			result.totalIgnoredTypes = Integer.parseInt(trimmedContents);
		} else if (name.equalsIgnoreCase(MetricsHistory.TEST_PACKAGES_TAG)) {
			result.totalTestPackages = Integer.parseInt(trimmedContents);
		} else if (name.equalsIgnoreCase(MetricsHistory.TEST_CLASSES_TAG)) {
			result.totalTestClasses = Integer.parseInt(trimmedContents);
		} else if (name.equalsIgnoreCase(MetricsHistory.TEST_METHODS_TAG)) {
			result.totalTestMethods = Integer.parseInt(trimmedContents);
		} else if (name.equalsIgnoreCase(MetricsHistory.METRICS_RESULT_TAG)) {
			// Appending at the close keeps results in file order, which MetricsReport uses as the
			// left-to-right order of its chart.
			history.results.addElement(result);
			result = null;
		} else if (! name.equalsIgnoreCase(MetricsHistory.TEST_HISTORY_TAG)) {
			System.out.println("Warning unexpected xml tag: " + name);
		}
	}
	
	public void startElement(String name, AttributeList attributes) {
		currentElement = name;
		contents = new String();
		if (name.equalsIgnoreCase(MetricsHistory.METRICS_RESULT_TAG)) {
			// Counts start at zero, so a count tag missing from a result reads as 0, while a
			// missing date stays null.
			result = new MetricsResults();
		}
	}
}
