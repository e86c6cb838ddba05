/*
 * Runs TestMetrics end to end in a temporary directory. layOut copies chosen class files into a
 * project tree, and configure writes a template and a configuration that point history, report and
 * template into that directory. The tests check the stored history, the report's PDF header and
 * the error for a missing project.
 */
package com.pelrofen.devtools.testmetrics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelrofen.devtools.testmetrics.tests.SampleTests;
import com.pelrofen.util.properties.InitializeFromPropertiesException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.xml.parsers.SAXParserFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TestMetricsTest {
	@TempDir
	Path root;

	/**
	 * Holds one field per total plus a chart; the last test shows that a template with a single
	 * field also yields a PDF.
	 */
	private static final String FULL_TEMPLATE = "<report><text>Metrics</text>"
		+ "<field id='name'>Name: </field><field id='dateCreated'/><field id='projects'/>"
		+ "<field id='applicationPackages'/><field id='applicationClasses'/><field id='applicationMethods'/>"
		+ "<field id='applicationPublicMethods'/><field id='applicationClientMethods'/>"
		+ "<field id='ignoredPackages'/><field id='ignoredTypes'/><field id='testPackages'/>"
		+ "<field id='testClasses'/><field id='testMethods'/><chart id='methodsChart'/><field id='testConfig'/></report>";

	/**
	 * Copies the named compiled classes, beside the given one, into the project directory.
	 */
	private void layOut(Path project, Class beside, String... classNames) throws Exception {
		// Finds the folder holding beside's class file through its resource URL, which works only
		// when that class was loaded from a directory.
		Path from = Paths.get(beside.getResource(beside.getSimpleName() + ".class").toURI()).getParent();
		// Recreates the package folders under the project so collectTypes derives the same package
		// names.
		Path to = project.resolve(beside.getPackageName().replace('.', '/'));
		Files.createDirectories(to);
		for (String className : classNames)
			Files.copy(from.resolve(className + ".class"), to.resolve(className + ".class"));
	}

	private String configure(String project, String template) throws Exception {
		Files.writeString(root.resolve("template.xml"), template);
		Path configuration = root.resolve("metrics.xml");
		// Excluding one package and one type makes the ignored counts 1 and 1.
		Files.writeString(configuration, "<testMetrics><name>sample</name>"
			+ "<outputData>" + root.resolve("history.xml") + "</outputData>"
			+ "<report>" + root.resolve("report") + "</report>"
			+ "<template>" + root.resolve("template.xml") + "</template>"
			+ "<include><project>" + project + "</project></include>"
			+ "<exclude><package>com.pelrofen.util.properties</package>"
			+ "<type>com.pelrofen.devtools.testmetrics.MetricsResults</type></exclude></testMetrics>");
		return configuration.toString();
	}

	private boolean isPDF(Path file) throws Exception {
		// ISO-8859-1 maps each byte to one char, so the first four bytes compare exactly with the
		// PDF signature.
		return new String(Files.readAllBytes(file), 0, 4, "ISO-8859-1").equals("%PDF");
	}

	@Test
	void measuresTheProjectTwiceIntoItsHistoryAndReport() throws Exception {
		Path project = root.resolve("project");
		layOut(project, MetricsConfiguration.class, "MetricsConfiguration", "MetricsConfigurationHandler", "MetricsResults");
		layOut(project, InitializeFromPropertiesException.class, "InitializeFromPropertiesException");
		layOut(project, SampleTests.class, "SampleTests", "SampleTests$Nested");
		String configuration = configure(project.toString(), FULL_TEMPLATE);

		TestMetrics.main(new String[] { configuration });
		// The second run reads the history written by the first, so two results are expected and
		// elementAt(1) is the second run's.
		TestMetrics.main(new String[] { configuration });

		MetricsHistoryHandler handler = new MetricsHistoryHandler();
		SAXParserFactory.newInstance().newSAXParser().parse(root.resolve("history.xml").toFile(), handler);
		assertEquals(2, handler.history.results.size());
		MetricsResults result = (MetricsResults) handler.history.results.elementAt(1);
		assertEquals(1, result.totalProjects);
		// Of the three classes copied into the testmetrics package, MetricsResults is excluded,
		// leaving 2 application classes. The test package holds only SampleTests, since
		// SampleTests$Nested is skipped, and it gives 2 public test methods.
		assertEquals(1, result.totalApplicationPackages);
		assertEquals(2, result.totalApplicationClasses);
		assertEquals(17, result.totalApplicationMethods);
		assertEquals(17, result.totalApplicationPublicMethods);
		assertEquals(14, result.totalApplicationClientMethods);
		assertEquals(1, result.totalIgnoredPackages);
		assertEquals(1, result.totalIgnoredTypes);
		assertEquals(1, result.totalTestPackages);
		assertEquals(1, result.totalTestClasses);
		assertEquals(2, result.totalTestMethods);
		assertTrue(isPDF(root.resolve("report.pdf")));
	}

	@Test
	void aMissingProjectDirectoryThrows() throws Exception {
		String configuration = configure(root.resolve("nowhere").toString(), FULL_TEMPLATE);
		Exception thrown = assertThrows(Exception.class, () -> new TestMetrics().process(configuration));
		assertTrue(thrown.getMessage().startsWith("No such project directory"));
	}

	@Test
	void aTemplateLackingElementsStillGivesAReport() throws Exception {
		// The project is the temporary directory itself, which holds no class files, so every
		// measured count is zero.
		String configuration = configure(root.toString(), "<report><field id='name'>Name: </field></report>");
		String report = new TestMetrics().process(configuration);
		assertTrue(isPDF(new File(report).toPath()));
	}
}
