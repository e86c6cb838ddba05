/*
 * Plain public fields for one run: a name, a creation date and eleven counts. MetricsHistory
 * stores the date and counts but not the name, and MetricsReport shows all of them.
 */
package com.pelrofen.devtools.testmetrics;

import java.util.Date;

/** The MetricsResults class captures the results for a testmetrics run */
public class MetricsResults {
	public String name;
	public Date dateCreated;
	public int totalProjects;
	public int totalApplicationPackages;
	public int totalApplicationClasses;
	public int totalApplicationMethods;
	public int totalApplicationPublicMethods;
	public int totalApplicationClientMethods;
	public int totalIgnoredPackages;
	public int totalIgnoredTypes;
	public int totalTestPackages;
	public int totalTestClasses;
	public int totalTestMethods;
}
