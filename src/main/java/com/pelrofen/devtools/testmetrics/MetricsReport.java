/*
 * Fills a report template with one run's figures, a chart of the whole history and the
 * configuration text, then prints it to a PDF file. generateReport fixes the order: load the
 * template, set the named elements, then export. Each value goes into the template element whose
 * name matches a tag constant, most of them shared with MetricsHistory. Elements that the template
 * lacks are skipped rather than causing a failure. The chart has two datasets, client methods and
 * test methods, with one point per history entry labelled by its date.
 */
package com.pelrofen.devtools.testmetrics;

import inetsoft.report.PDFPrinter;
import inetsoft.report.StyleSheet;
import inetsoft.report.XStyleSheet;
import inetsoft.report.io.Builder;
import inetsoft.report.lens.DefaultChartLens;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.NoSuchElementException;

/**
 * Builds a PDF report of testmetrics results from a report template.
 */
public class MetricsReport {
	private static final String NAME_TAG = "name";
	private static final String METHODS_CHART_TAG = "methodsChart";
	private static final String TEST_CONFIG_TAG = "testConfig";
	private static final String DATE_FORMAT_SPEC = "yyyy/MMM/d h:mm";
	private static final String CLIENT_METHODS_DATASET_LABEL = "Client Methods";
	private static final String TEST_METHODS_DATASET_LABEL = "Test Methods";

	/**
	 * Only static constants are kept, so one instance can produce any number of reports.
	 */
	protected MetricsReport() {
	}

	private void addConfigDetails(XStyleSheet report, String config) {
		setTextElement(report, TEST_CONFIG_TAG, config);
	}

	private void addHistoryChart(XStyleSheet report, MetricsHistory history)
			throws Exception {

		// One column per past run; an empty history gives a chart with no columns.
		int xsize = history.results.size();
		MetricsResults result;
		DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_SPEC);

		// Rows are datasets: row 0 holds client methods and row 1 holds test methods, matching the
		// labels set after the loop.
		DefaultChartLens chart = new DefaultChartLens(2, xsize);
		for (int i = 0; i < xsize; i++) {
			result = (MetricsResults) history.results.elementAt(i);
			chart.setData(0, i, new Double(result.totalApplicationClientMethods));
			chart.setData(1, i, new Double(result.totalTestMethods));
			// Each label is the run's date in the DATE_FORMAT_SPEC pattern, whose h field is the
			// hour on a 12-hour clock.
			chart.setLabel(i, dateFormat.format(result.dateCreated));
		}
		chart.setDatasetLabel(0, CLIENT_METHODS_DATASET_LABEL);
		chart.setDatasetLabel(1, TEST_METHODS_DATASET_LABEL);

		setElement(report, METHODS_CHART_TAG, chart);
	}

	private void addResultsDetails(XStyleSheet report, MetricsResults result) {
		setTextElement(report, NAME_TAG, result.name);
		// This detail uses Date.toString, not the chart's shorter pattern; a null dateCreated
		// throws NullPointerException.
		setTextElement(report, MetricsHistory.DATE_CREATED_TAG, result.dateCreated.toString());
		setTextElement(report, MetricsHistory.PROJECTS_TAG, Integer.toString(result.totalProjects));
		setTextElement(report, MetricsHistory.APPLICATION_PACKAGES_TAG, Integer
				.toString(result.totalApplicationPackages));
		setTextElement(report, MetricsHistory.APPLICATION_CLASSES_TAG, Integer
				.toString(result.totalApplicationClasses));
		setTextElement(report, MetricsHistory.APPLICATION_METHODS_TAG, Integer
				.toString(result.totalApplicationMethods));
		setTextElement(report, MetricsHistory.APPLICATION_PUBLIC_METHODS_TAG,
				Integer.toString(result.totalApplicationPublicMethods));
		setTextElement(report, MetricsHistory.APPLICATION_CLIENT_METHODS_TAG,
				Integer.toString(result.totalApplicationClientMethods));
		setTextElement(report, MetricsHistory.IGNORED_PACKAGES_TAG, Integer
				.toString(result.totalIgnoredPackages));
		setTextElement(report, MetricsHistory.IGNORED_TYPES_TAG, Integer
				.toString(result.totalIgnoredTypes));
		setTextElement(report, MetricsHistory.TEST_PACKAGES_TAG, Integer
				.toString(result.totalTestPackages));
		setTextElement(report, MetricsHistory.TEST_CLASSES_TAG, Integer
				.toString(result.totalTestClasses));
		setTextElement(report, MetricsHistory.TEST_METHODS_TAG, Integer
				.toString(result.totalTestMethods));
	}

	private void clearExistingFile(String filename) {
		File file = new File(filename);
		// Only an existing, writable regular file is deleted; a directory or a read-only file with
		// that name is left alone.
		if (file.exists() && file.isFile() && file.canWrite()) {
			file.delete();
		}
	}

	private String exportToPDF(StyleSheet report, String filenameRoot)
			throws IOException {

		// The .pdf extension is added here, so callers pass the name without it and get the full
		// name back.
		String filename = filenameRoot + ".pdf";
		clearExistingFile(filename);
		PDFPrinter pdf = new PDFPrinter(new File(filename));
		report.print(pdf.getPrintJob());
		pdf.close();
		return filename;
	}

	/**
	 * Returns the written PDF name: for example, a root of "out/metrics" gives "out/metrics.pdf".
	 * A failure in loading or printing propagates to the caller.
	 */
	public String generateReport(MetricsHistory history,
			MetricsResults result, String config, String templateFilename,
			String reportFilenameRoot) throws Exception {
		XStyleSheet report = loadTemplate(templateFilename);
		addResultsDetails(report, result);
		addHistoryChart(report, history);
		addConfigDetails(report, config);
		return exportToPDF(report, reportFilenameRoot);
	}

	private XStyleSheet loadTemplate(String filename) throws Exception {
		// try-with-resources closes the template stream once it is read, including when reading
		// fails.
		try (FileInputStream input = new FileInputStream(filename)) {
			Builder builder = Builder.getBuilder(1, input);
			return (XStyleSheet) builder.read(".");
		} catch (IOException e) {
			// The IOException is wrapped in a plain Exception that carries only its text.
			throw new Exception("Failed to load template: " + e);
		}
	}

	private void setElement(XStyleSheet report, String elementName, Object value) {
		try {
			report.setElement(elementName, value);
		} catch (NoSuchElementException e) {
			// Elements missing from the template are simply left unpopulated.
		}
	}

	private void setTextElement(XStyleSheet report, String elementName,
			String value) {
		// A null value, such as an unset result name, becomes empty text in the report.
		String prettyValue = value != null ? value : "";
		setElement(report, elementName, prettyValue);
	}
}
