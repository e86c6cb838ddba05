/*
 * Stand-in for InetSoft Style Report's template Builder, which no registry serves: only what
 * MetricsReport calls.  It reads one template form, plain XML (see XStyleSheet).
 */
package inetsoft.report.io;

import inetsoft.report.StyleSheet;
import inetsoft.report.XStyleSheet;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class Builder {
	private InputStream input;

	private Builder(InputStream input) {
		this.input = input;
	}

	/**
	 * The type is not read: this stand-in knows a single template form.
	 */
	public static Builder getBuilder(int type, InputStream input) {
		return new Builder(input);
	}

	/**
	 * Reads the template into an XStyleSheet and closes the input; the directory for the
	 * template's resources is not used, as a plain template has none.
	 */
	public StyleSheet read(String directory) throws IOException {
		try {
			return new XStyleSheet(DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(input).getDocumentElement());
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException("Unreadable template: " + e.getMessage());
		} finally {
			input.close();
		}
	}
}
