/*
 * Keeps the list of earlier run results and writes it out as XML through XMLBuffer. The tag
 * constants are shared: MetricsHistoryHandler reads the same names back, and MetricsReport uses
 * them as element names in its template, so renaming one affects all three. toXML wraps all
 * results in one testHistory element. It writes one result element per entry, each holding a date
 * and eleven counts.
 */
package com.pelrofen.devtools.testmetrics;

import com.pelrofen.util.XMLBuffer;

import java.util.Enumeration;
import java.util.Vector;

/** The MetricsHistory class wraps a vector of testmetrics results.
 *  The vector can be serialized to XML to preserve metrics results
 *  history.
 */
public class MetricsHistory {
	/**
	 * Holds MetricsResults objects in run order; toXML casts each element, so any other type would
	 * throw ClassCastException.
	 */
	public Vector results = new Vector();

	public static final String TEST_HISTORY_TAG = "testHistory";
        public static final String METRICS_RESULT_TAG = "result";
        public static final String DATE_CREATED_TAG = "dateCreated";
	public static final String PROJECTS_TAG = "projects";
	public static final String APPLICATION_PACKAGES_TAG = "applicationPackages";
	public static final String APPLICATION_CLASSES_TAG = "applicationClasses";
	public static final String APPLICATION_METHODS_TAG = "applicationMethods";
	public static final String APPLICATION_PUBLIC_METHODS_TAG = "applicationPublicMethods";
	public static final String APPLICATION_CLIENT_METHODS_TAG = "applicationClientMethods";
	public static final String IGNORED_PACKAGES_TAG = "ignoredPackages";
	public static final String IGNORED_TYPES_TAG = "ignoredTypes";
	public static final String TEST_PACKAGES_TAG = "testPackages";
	public static final String TEST_CLASSES_TAG = "testClasses";
	public static final String TEST_METHODS_TAG = "testMethods";

	protected String toXML() {
		XMLBuffer buffer = new XMLBuffer();
		MetricsResults result;

		buffer.openTag(TEST_HISTORY_TAG);

		Enumeration e = results.elements();
		while (e.hasMoreElements()) {
			result = (MetricsResults) e.nextElement();
			buffer.openTag(METRICS_RESULT_TAG);

			// The date is written in the Date.toString form, which MetricsHistoryHandler parses
			// back with the Date(String) constructor; a null dateCreated throws
			// NullPointerException here.
			buffer.element(DATE_CREATED_TAG, result.dateCreated.toString());
			buffer.element(PROJECTS_TAG, Integer.toString(result.totalProjects));
			buffer.element(APPLICATION_PACKAGES_TAG, Integer.toString(result.totalApplicationPackages));
			buffer.element(APPLICATION_CLASSES_TAG, Integer.toString(result.totalApplicationClasses));
			buffer.element(APPLICATION_METHODS_TAG, Integer.toString(result.totalApplicationMethods));
			buffer.element(APPLICATION_PUBLIC_METHODS_TAG, Integer.toString(result.totalApplicationPublicMethods));
			buffer.element(APPLICATION_CLIENT_METHODS_TAG, Integer.toString(result.totalApplicationClientMethods));
			buffer.element(IGNORED_PACKAGES_TAG, Integer.toString(result.totalIgnoredPackages));
			buffer.element(IGNORED_TYPES_TAG, Integer.toString(result.totalIgnoredTypes));
			buffer.element(TEST_PACKAGES_TAG, Integer.toString(result.totalTestPackages));
			buffer.element(TEST_CLASSES_TAG, Integer.toString(result.totalTestClasses));
			buffer.element(TEST_METHODS_TAG, Integer.toString(result.totalTestMethods));

			buffer.endTag(METRICS_RESULT_TAG);
		}

		buffer.endTag(TEST_HISTORY_TAG);
		
		return buffer.contents();
	}

}
