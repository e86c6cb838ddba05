/*
 * Holds one parsed configuration: a name, three file names and two growable lists of include and
 * exclude entries. MetricsConfigurationHandler fills it through the setters and add methods as
 * each element closes. The add methods append to whatever Vector the getters return at that
 * moment, so a Vector passed to a setter is the one that later additions go into.
 */
package com.pelrofen.devtools.testmetrics;

import java.util.Vector;

/** The MetricsConfiguration class wraps each configuration specified in 
 *  an xml configuration file
 */
public class MetricsConfiguration {
	public String name;
	public String reportFilename;
	public String outputDataFilename;
	public String templateFilename;

	/**
	 * Entries are appended in document order, and duplicates are kept because Vector does not
	 * check for them.
	 */
	public Vector include = new Vector();
	public Vector exclude = new Vector();

	public void addExclude(String name) {
		getExclude().addElement(name);
	}
	
	public void addInclude(String name) {
		getInclude().addElement(name);
	}
	
	public Vector getExclude() {
		return exclude;
	}
	
	public Vector getInclude() {
		return include;
	}
	
	public String getName() {
		return name;
	}
	
	public String getOutputDataFilename() {
		return outputDataFilename;
	}
	
	public String getReportFilename() {
		return reportFilename;
	}
	
	public String getTemplateFilename() {
		return templateFilename;
	}
	
	public void setExclude(Vector newExclude) {
		exclude = newExclude;
	}
	
	public void setInclude(Vector newInclude) {
		include = newInclude;
	}
	
	public void setName(String newName) {
		 name = newName;
	}
	
	public void setOutputDataFilename(String newOutputDataFilename) {
		outputDataFilename = newOutputDataFilename;
	}
	
	public void setReportFilename(String newReportFilename) {
		reportFilename = newReportFilename;
	}
	
	public void setTemplateFilename(String newTemplateFilename) {
		templateFilename = newTemplateFilename;
	}
}
