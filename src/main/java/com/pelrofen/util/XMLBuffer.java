package com.pelrofen.util;

/**
 * Builds XML text one tag or element a line, indented by nesting depth.
 */
public class XMLBuffer {
	private static final String INDENT = "  ";

	/**
	 * openTag indents before raising the depth and endTag lowers it before indenting, so a closing
	 * tag lines up with its opening tag.
	 */
	private StringBuffer buffer = new StringBuffer();
	private int depth = 0;
public XMLBuffer() {
	super();
}
public void appendPregeneratedXML(String xml) {
	// Appended as given: no indent, no escaping, no newline.
	buffer.append(xml);
	}
public String contents() {
	return buffer.toString();
	}
/**
 * Writes &lt;name&gt;value&lt;/name&gt; with &amp;, &lt; and &gt; escaped, or an empty element
 * when the value is null.
 */
public void element(String name, String value) {
	indent();
	if (value == null) {
		buffer.append('<').append(name).append("/>\n");
		return;
		}
	buffer.append('<').append(name).append('>');
	// Quotes need no escaping in element content.
	for (int i = 0; i < value.length(); i++) {
		char c = value.charAt(i);
		if (c == '&')
			buffer.append("&amp;");
		else if (c == '<')
			buffer.append("&lt;");
		else if (c == '>')
			buffer.append("&gt;");
		else
			buffer.append(c);
		}
	buffer.append("</").append(name).append(">\n");
	}
public void endTag(String name) {
	depth--;
	indent();
	buffer.append("</").append(name).append(">\n");
	}
private void indent() {
	for (int i = 0; i < depth; i++)
		buffer.append(INDENT);
	}
public void openTag(String name) {
	indent();
	buffer.append('<').append(name).append(">\n");
	depth++;
	}
}
