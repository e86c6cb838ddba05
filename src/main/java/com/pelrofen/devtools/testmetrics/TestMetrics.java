/*
 * Measures compiled Java projects named in an XML configuration and adds the counts to a stored
 * history before producing a report. process parses the configuration into the configuration field
 * and loads the earlier history when its file exists. It then calls measure, which walks each
 * project directory through collectTypes into one table of package names to type names, and loads
 * every type through a class loader over all projects. Each package is counted as ignored, test or
 * application, and its types go to measureTestType or measureApplicationType, which add to the
 * same MetricsResults. The enlarged history is rewritten and handed with the new result to the
 * report.
 */
package com.pelrofen.devtools.testmetrics;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.HandlerBase;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.helpers.ParserFactory;

/** The TestMetrics class measures the projects of a testMetrics configuration,
 *  adds the results to its history and prints the report.
 */
public class TestMetrics {
	/**
	 * A package is a test package when its name is exactly this or ends with a dot and this, so
	 * "a.tests" counts and "a.mytests" does not.
	 */
	private static final String TEST_PACKAGE_NAME = "tests";
	/**
	 * SampleTests shows the rule: testOne and testTwo count, but package-private testHidden and
	 * helper do not.
	 */
	private static final String TEST_METHOD_PREFIX = "test";
	private static final String CLASS_FILE_EXTENSION = ".class";

	/**
	 * Assigned in process before measure runs; measure reads the name, include and exclude lists
	 * from it.
	 */
	private MetricsConfiguration configuration;

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			showUsageMsg();
			// Exits with status 1 before any file is read when the argument count is not exactly
			// one.
			System.exit(1);
		}
		System.out.println(new TestMetrics().process(args[0]));
	}

	/**
	 * Each include entry is a project directory of compiled classes; packages are named by the
	 * folders under it, and classes whose names hold '$' are not types of their own.
	 */
	private void collectTypes(File directory, String packageName, Hashtable packages) {
		File[] files = directory.listFiles();
		for (int i = 0; i < files.length; i++) {
			String name = files[i].getName();
			if (files[i].isDirectory()) {
				// Package names grow with the folder path: from the project root "", the folder
				// com gives "com", and pelrofen under it gives "com.pelrofen". Class files in the
				// root itself fall in package "".
				collectTypes(files[i], packageName.length() == 0 ? name : packageName + "." + name, packages);
			} else if (name.endsWith(CLASS_FILE_EXTENSION) && name.indexOf('$') == -1) {
				// The same table is shared by every project, so a package present in two projects
				// keeps one list holding the types of both.
				if (!packages.containsKey(packageName))
					packages.put(packageName, new Vector());
				// For example, Foo.class in package com.x yields "com.x.Foo", the name later
				// handed to Class.forName.
				String typeName = name.substring(0, name.length() - CLASS_FILE_EXTENSION.length());
				((Vector) packages.get(packageName)).addElement(packageName.length() == 0 ? typeName : packageName + "." + typeName);
			}
		}
	}

	private MetricsResults measure() throws Exception {
		MetricsResults result = new MetricsResults();
		result.name = configuration.getName();
		result.dateCreated = new Date();

		Vector projects = configuration.getInclude();
		URL[] urls = new URL[projects.size()];
		Hashtable packages = new Hashtable();
		// All directories are checked and scanned before any class is loaded, so a missing one
		// throws without measuring anything.
		for (int i = 0; i < urls.length; i++) {
			File project = new File((String) projects.elementAt(i));
			if (!project.isDirectory())
				throw new Exception("No such project directory: " + project);
			urls[i] = project.toURI().toURL();
			collectTypes(project, "", packages);
		}
		result.totalProjects = urls.length;

		// The parent is this class's own loader, so types the measured classes refer to can be
		// found there; the try block closes the loader once all types are measured.
		try (URLClassLoader loader = new URLClassLoader(urls, getClass().getClassLoader())) {
			for (Enumeration e = packages.keys(); e.hasMoreElements(); ) {
				String packageName = (String) e.nextElement();
				// The exclude list holds package and type names alike; an excluded package skips
				// its types, so they add nothing to totalIgnoredTypes.
				if (configuration.getExclude().contains(packageName)) {
					result.totalIgnoredPackages++;
					continue;
				}
				boolean testPackage = packageName.equals(TEST_PACKAGE_NAME) || packageName.endsWith("." + TEST_PACKAGE_NAME);
				if (testPackage)
					result.totalTestPackages++;
				else
					result.totalApplicationPackages++;

				for (Enumeration types = ((Vector) packages.get(packageName)).elements(); types.hasMoreElements(); ) {
					String typeName = (String) types.nextElement();
					if (configuration.getExclude().contains(typeName)) {
						result.totalIgnoredTypes++;
						continue;
					}
					// Passing false loads the class without running its static initialisers.
					Class type = Class.forName(typeName, false, loader);
					if (testPackage)
						measureTestType(type, result);
					else
						measureApplicationType(type, result);
				}
			}
		}
		return result;
	}

	private void measureApplicationType(Class type, MetricsResults result) {
		result.totalApplicationClasses++;
		// getDeclaredMethods returns no constructors and no inherited methods, so only methods
		// declared in the type count.
		Method[] methods = type.getDeclaredMethods();
		for (int i = 0; i < methods.length; i++) {
			// Synthetic methods are skipped so that only methods declared in source count toward
			// the totals.
			if (methods[i].isSynthetic())
				continue;
			result.totalApplicationMethods++;
			if (Modifier.isPublic(methods[i].getModifiers())) {
				result.totalApplicationPublicMethods++;
				// A client method is a public method of a public type; a public method in a
				// package-private class counts as public but not as client.
				if (Modifier.isPublic(type.getModifiers()))
					result.totalApplicationClientMethods++;
			}
		}
	}

	private void measureTestType(Class type, MetricsResults result) {
		// Every type in a test package counts as a test class, even one without test methods;
		// nested types never arrive here because collectTypes drops names holding '$'.
		result.totalTestClasses++;
		Method[] methods = type.getDeclaredMethods();
		for (int i = 0; i < methods.length; i++) {
			if (Modifier.isPublic(methods[i].getModifiers()) && methods[i].getName().startsWith(TEST_METHOD_PREFIX))
				result.totalTestMethods++;
		}
	}

	private void parse(String filename, HandlerBase handler) throws Exception {
		try (Reader reader = new FileReader(filename)) {
			// Builds a SAX parser by class name, so the Xerces parser must be on the class path.
			Parser parser = ParserFactory.makeParser("org.apache.xerces.parsers.SAXParser");
			// External entities are not resolved
			parser.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			parser.setDocumentHandler(handler);
			// The handler collects what it needs from the parse events; the reader is closed when
			// the try block ends.
			parser.parse(new InputSource(reader));
		}
	}

	/**
	 * Measures the configured projects, adds the result to the history in the outputData file and
	 * returns the name of the PDF report.
	 */
	public String process(String configurationFilename) throws Exception {
		MetricsConfigurationHandler configurationHandler = new MetricsConfigurationHandler();
		parse(configurationFilename, configurationHandler);
		configuration = configurationHandler.metricsConfiguration;

		MetricsHistory history = new MetricsHistory();
		// On the first run no history file exists and an empty history starts; each later run
		// appends one more result, so two runs leave two.
		if (new File(configuration.getOutputDataFilename()).exists()) {
			MetricsHistoryHandler historyHandler = new MetricsHistoryHandler();
			parse(configuration.getOutputDataFilename(), historyHandler);
			history = historyHandler.history;
		}

		MetricsResults result = measure();
		history.results.addElement(result);
		// The whole history, old results and the new one, replaces the file's contents.
		try (FileWriter writer = new FileWriter(configuration.getOutputDataFilename())) {
			writer.write(history.toXML());
		}

		return new MetricsReport().generateReport(history, result, configurationFilename,
				configuration.getTemplateFilename(), configuration.getReportFilename());
	}

	private static void showUsageMsg() {
		System.out.println("Usage: TestMetrics configurationXMLFile");
	}
}
