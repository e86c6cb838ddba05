/*
 * Stand-in for InetSoft Style Report's StyleSheet, which no registry serves: only what
 * MetricsReport calls.  A sheet is the lines of a plain XML template, printed in template order.
 */
package inetsoft.report;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;

public class StyleSheet {
	/**
	 * The template's line elements, in template order.
	 */
	protected Vector lines = new Vector();
	/**
	 * The values given to named elements, by id.
	 */
	protected Hashtable values = new Hashtable();

	/**
	 * Adds each line's text, followed by the value of its named element, to the print job; a
	 * value of several lines, such as a chart's table, adds them all.
	 */
	public void print(Vector job) {
		for (Enumeration e = lines.elements(); e.hasMoreElements(); ) {
			Element line = (Element) e.nextElement();
			Object value = values.get(line.getAttribute("id"));
			String text = line.getTextContent() + (value == null ? "" : value.toString());
			String[] rows = text.split("\n");
			for (int i = 0; i < rows.length; i++)
				job.addElement(rows[i]);
		}
	}
}
