/*
 * Drives the registry and robot script generators over a small site of three .htm pages and one
 * text file. The tests check the generated file's text and the errors for a missing site directory
 * or a missing server name.
 */
package com.pelrofen.devtools.urlregistrygeneration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UrlGenerationTest {
	@TempDir
	Path root;

	/**
	 * Shared settings: the URL base and page extension, defaults for every page, an override for
	 * URLs matching special.htm, and pageids matching Secret.* to ignore.
	 */
	private static final String PAGES =
		"<urlBase>/shop</urlBase><pageFileExtension>htm</pageFileExtension>"
		+ "<defaultPage><locale>en_GB</locale><websiteid>shop</websiteid><pageserverule>plain</pageserverule></defaultPage>"
		+ "<overridePage><matchUrl>.*/special\\.htm</matchUrl><pageid>Offer</pageid><pageserverule>secure</pageserverule></overridePage>"
		+ "<ignorePage><matchPageId>Secret.*</matchPageId></ignorePage>";

	@BeforeEach
	void makePages() throws IOException {
		Files.createDirectories(root.resolve("site/products"));
		Files.writeString(root.resolve("site/products/my_page.htm"), "<html/>");
		Files.writeString(root.resolve("site/products/special.htm"), "<html/>");
		Files.writeString(root.resolve("site/products/secret_page.htm"), "<html/>");
		// readme.txt lacks the htm extension; the registry test expects two entries among the
		// three pages, with secret_page absent.
		Files.writeString(root.resolve("site/products/readme.txt"), "not a page");
	}

	private String configuration(String settings) throws IOException {
		Path file = root.resolve("configuration.xml");
		Files.writeString(file, "<urlRegistryConfiguration>" + settings + "</urlRegistryConfiguration>");
		return file.toString();
	}

	private String generated() throws IOException {
		return Files.readString(root.resolve("generated"));
	}

	@Test
	void registryHoldsOneUrlPerKeptPage() throws Exception {
		// Arguments in order: configuration file, output file, site directory. The escaped prepend
		// text reaches the output as a literal comment.
		UrlRegistryGeneration.main(new String[] {
			configuration("<name>shop</name><prependToRegistry>&lt;!-- shop --&gt;</prependToRegistry>" + PAGES),
			root.resolve("generated").toString(), root.resolve("site").toString() });

		String registry = generated();
		assertTrue(registry.startsWith("<!-- shop --><urls>"), registry);
		// Splitting on "<url>" gives one part more than the number of occurrences, so two entries
		// give three parts.
		assertEquals(2, registry.split("<url>").length - 1, registry);
		// The URL name is the urlBase followed by the page's path under the site, and my_page
		// becomes the pageid MyPage.
		assertTrue(registry.contains("<url>\n    <urlname>/shop/products/my_page.htm</urlname>\n    <locale>en_GB</locale>\n"
			+ "    <websiteid>shop</websiteid>\n    <pageid>MyPage</pageid>\n    <pageserverule>plain</pageserverule>\n  </url>"), registry);
		// special.htm takes the override's pageid and serve rule in place of the defaults.
		assertTrue(registry.contains("<pageid>Offer</pageid>\n    <pageserverule>secure</pageserverule>"), registry);
		assertTrue(!registry.contains("secret"), registry);
	}

	@Test
	void robotScriptHasAHandleAndUrlPerPage() throws Exception {
		UrlRobotScriptGeneration.main(new String[] {
			configuration("<serverName>localhost:8080</serverName>" + PAGES),
			root.resolve("generated").toString(), root.resolve("site").toString() });

		String script = generated();
		// The script expects three handles, one more than the registry's two entries.
		assertTrue(script.contains("LoopSequence=1,2,3\n"), script);
		assertTrue(script.contains("=MyPage\nURL"), script);
		assertTrue(script.contains("=http://localhost:8080/shop/products/my_page.htm,GET"), script);
		assertTrue(script.contains("URLHandle3="), script);
		assertTrue(script.contains("URL3=http://localhost:8080/shop/products/"), script);
	}

	@Test
	void missingDirectoryAndMissingServerNameThrow() throws Exception {
		UrlRegistryGeneration registry = new UrlRegistryGeneration();
		// The configuration loads; only process fails, on the missing directory.
		registry.readConfiguration(configuration(PAGES));
		Exception noDirectory = assertThrows(Exception.class, () -> registry.process(root.resolve("nowhere").toString()));
		assertTrue(noDirectory.getMessage().startsWith("No such directory named"));

		// The robot script generator already fails while reading a configuration without
		// serverName.
		Exception noServer = assertThrows(Exception.class, () -> new UrlRobotScriptGeneration().readConfiguration(configuration(PAGES)));
		assertTrue(noServer.getMessage().contains("missing <serverName>"));
	}
}
