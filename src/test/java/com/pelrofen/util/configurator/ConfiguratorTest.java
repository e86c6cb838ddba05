/*
 * Runs the Configurator on a script with a base config and a demo config that inherits it,
 * checking the copied, cleared and substituted files and the counts it prints.
 */
package com.pelrofen.util.configurator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfiguratorTest {
	@TempDir
	Path root;

	/**
	 * Replaces HOST in every .htm file; notes.txt keeps HOST because it does not match.
	 */
	private static final String SUBSTITUTE =
		"<substitute source='*.htm' destination='*.htm'><match>HOST</match><substitution>www.example.org</substitution></substitute>";

	private Path write(String name, String text) throws IOException {
		Path file = root.resolve(name);
		Files.createDirectories(file.getParent());
		Files.writeString(file, text);
		return file;
	}

	private String read(String name) throws IOException {
		return Files.readString(root.resolve(name));
	}

	/**
	 * Runs the configurator with a base config and a demo config that inherits it; returns what it
	 * printed.
	 */
	private String configure(String baseCommands, String demoCommands, String home) throws Exception {
		Path script = write("configurator.xml", "<configuration>"
			+ "<config><name>base</name>" + baseCommands + "</config>"
			+ "<config><name>demo</name><inherit>base</inherit>" + demoCommands + "</config>"
			+ "</configuration>");
		Configurator configurator = new Configurator(script.toString(), home);
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Swapping the out stream captures the printed summary for the assertions.
		configurator.out = new PrintStream(printed, true);
		configurator.process();
		return printed.toString();
	}

	private String copy() {
		return "<copyDirectories source='" + root.resolve("src") + "' destination='" + root.resolve("out") + "'/>";
	}

	@Test
	void copiesClearsAndSubstitutesForTheHomeConfigAndItsInherit() throws Exception {
		write("src/index.htm", "Welcome to HOST");
		write("src/hello.htm", "generic HOST");
		write("src/hello.[demo].htm", "demo HOST");
		write("src/pages/about.htm", "About HOST");
		write("src/CVS/Entries", "cvs");
		write("src/readme.[demo]", "a variant with nothing after its config");
		write("notes.txt", "Notes for HOST");
		write("scratch/old/left.txt", "old");

		// Base clears scratch and substitutes, while demo copies; the substitution from base still
		// reaches the files demo copies, as the asserted outputs show.
		configure(
			"<clearDirectory destination='" + root.resolve("scratch") + "'/>" + SUBSTITUTE,
			copy() + "<copyFile source='" + root.resolve("notes.txt") + "' destination='" + root.resolve("out/notes.txt") + "'/>",
			"demo");

		assertEquals("Welcome to www.example.org", read("out/index.htm"));
		// hello.[demo].htm replaces hello.htm under its name without the marker, and the marked
		// name itself is not copied.
		assertEquals("demo www.example.org", read("out/hello.htm"));
		assertEquals("About www.example.org", read("out/pages/about.htm"));
		assertEquals("Notes for HOST", read("out/notes.txt"));
		assertFalse(Files.exists(root.resolve("out/hello.[demo].htm")));
		// The CVS folder in the source is not copied.
		assertFalse(Files.exists(root.resolve("out/CVS")));
		assertTrue(Files.exists(root.resolve("scratch")));
		// scratch stays as an empty directory after clearing.
		assertEquals(0, root.resolve("scratch").toFile().list().length);
	}

	@Test
	void theHomeConfigsVariantWinsAndConfigsOutsideTheChainAreNotCopied() throws Exception {
		write("src/hello.htm", "generic");
		write("src/hello.[base].htm", "base");
		write("src/hello.[demo].htm", "demo");
		write("src/page.[other].htm", "other");

		configure("", copy(), "demo");

		// With demo as home, the demo variant wins over the base variant and the plain file.
		// page.[other].htm belongs to no config in the chain, so out holds only hello.htm.
		assertEquals("demo", read("out/hello.htm"));
		assertEquals(1, root.resolve("out").toFile().list().length);
	}

	@Test
	void anUnknownHomeOrInheritedConfigThrows() {
		// The home config must exist among the script's configs.
		Exception thrown = assertThrows(Exception.class, () -> configure("", "", "missing"));
		assertTrue(thrown.getMessage().startsWith("No home config named"));
		// An inherit naming an undefined config fails with that name in the message.
		thrown = assertThrows(Exception.class, () -> configure("", "<inherit>later</inherit>", "demo"));
		assertEquals("No inherited config named: later", thrown.getMessage());
	}

	@Test
	void onlyFilesWhoseTextChangesAreCountedAndAnEmptyFileStaysEmpty() throws Exception {
		write("src/empty.htm", "");
		write("src/full.htm", "HOST");

		String printed = configure(SUBSTITUTE,
			copy() + "<substitute source='*.htm' destination='*.htm'><match>T</match><substitution>T</substitution></substitute>",
			"demo");

		assertEquals("", read("out/empty.htm"));
		assertEquals("www.example.org", read("out/full.htm"));
		// Replacing T with T matches both pages but changes neither text, giving 0 of 2. The HOST
		// substitution changes only full.htm, giving 1 of 2, and the empty file stays empty.
		assertTrue(printed.contains("Substitute(T) in (*.htm & *.htm): modified 0 of 2 matched files"), printed);
		assertTrue(printed.contains("Substitute(HOST) in (*.htm & *.htm): modified 1 of 2 matched files"), printed);
	}
}
