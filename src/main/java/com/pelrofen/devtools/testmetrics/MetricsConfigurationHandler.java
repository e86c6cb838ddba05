/*
 * Turns SAX callbacks from a configuration file into the fields of one MetricsConfiguration.
 * startElement resets the text buffer and raises a flag when an include or exclude section opens.
 * characters appends text, which may arrive in several chunks. endElement trims the buffer and
 * routes it to a setter, or to the include or exclude list for project, package and type entries.
 * Tag names are compared ignoring case, and any tag other than the known ones and the root only
 * prints a warning.
 */
package com.pelrofen.devtools.testmetrics;

import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;

/** The MetricsConfigurationHandler is a SAX Handler to parse testMetrics
 *  configuration files.
 */
class MetricsConfigurationHandler extends HandlerBase {
	private static final String TEST_METRICS_TAG = "testMetrics";
	private static final String NAME_TAG = "name";
        private static final String OUTPUT_DATA_TAG = "outputData";
	private static final String REPORT_TAG = "report";
	private static final String TEMPLATE_TAG = "template";
	private static final String INCLUDE_TAG = "include";
	private static final String EXCLUDE_TAG = "exclude";
	private static final String PACKAGE_TAG = "package";
	private static final String PROJECT_TAG = "project";
	private static final String TYPE_TAG = "type";

	/**
	 * The parse result; it is complete only after the parser has delivered the last endElement.
	 */
	public MetricsConfiguration metricsConfiguration = new MetricsConfiguration();
	private String currentElement;
	private String contents;
	private boolean inIncludeSection;
	private boolean inExcludeSection;
	
	public void characters(char buff[], int offset, int length) {
		// Appends rather than assigns, because a parser may split one element's text over several
		// calls.
		contents += new String(buff, offset, length);
	}
	
	public void endElement(String name) {
		// Trimming drops the indentation and line breaks around a value, so a name such as "
		// core\n" is stored as "core".
		String trimmedContents = contents.trim();

		if (name.equalsIgnoreCase(INCLUDE_TAG)) {
			inIncludeSection = false;
		} else if (name.equalsIgnoreCase(EXCLUDE_TAG)) {
			inExcludeSection = false;
		} else if (name.equalsIgnoreCase(NAME_TAG)) {
			metricsConfiguration.setName(trimmedContents);
                }  else if (name.equalsIgnoreCase(OUTPUT_DATA_TAG)) {
                        metricsConfiguration.setOutputDataFilename(trimmedContents);
		} else if (name.equalsIgnoreCase(REPORT_TAG)) {
			metricsConfiguration.setReportFilename(trimmedContents);
		} else if (name.equalsIgnoreCase(TEMPLATE_TAG)) {
			metricsConfiguration.setTemplateFilename(trimmedContents);
		} else if (name.equalsIgnoreCase(PROJECT_TAG)
				|| name.equalsIgnoreCase(PACKAGE_TAG)
				|| name.equalsIgnoreCase(TYPE_TAG)) {
			// Only the include flag is checked, so every project, package or type entry outside an
			// include section goes to the exclude list.
			if (inIncludeSection) {
				metricsConfiguration.addInclude(trimmedContents);
			} else {
				metricsConfiguration.addExclude(trimmedContents);
			}
		} else if (! name.equalsIgnoreCase(TEST_METRICS_TAG)) {
			System.out.println("Warning unexpected xml tag: " + name);
		}
	}
	
	public void startElement(String name, AttributeList attributes) {
		currentElement = name;
		// Reset on every start tag, so the buffer holds only the text read since the most recent
		// element opened.
		contents = new String();
		if (name.equalsIgnoreCase(INCLUDE_TAG)) {
			inIncludeSection = true;
		} else if (name.equalsIgnoreCase(EXCLUDE_TAG)) {
			inExcludeSection = true;
		}
	}
}
