/*
 * Stand-in for InetSoft Style Report's XStyleSheet, which no registry serves: only what
 * MetricsReport calls.  Each child of the template's root is one line, static text, or, where it
 * has an id attribute, a named element whose value setElement gives.
 */
package inetsoft.report;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XStyleSheet extends StyleSheet {

	public XStyleSheet(Element template) {
		for (Node child = template.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE)
				lines.addElement(child);
		}
	}

	/**
	 * Gives the named element its value; throws NoSuchElementException for a name the sheet does
	 * not hold.
	 */
	public void setElement(String id, Object value) {
		for (Enumeration e = lines.elements(); e.hasMoreElements(); ) {
			if (id.equals(((Element) e.nextElement()).getAttribute("id"))) {
				values.put(id, value);
				return;
			}
		}
		throw new NoSuchElementException(id);
	}
}
