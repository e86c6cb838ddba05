package com.pelrofen.util.dom;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Helpers for elements that hold text.
 */
public class DOMUtils {

  /**
   * Creates a new element holding one text node.
   */
  public static Element createTextElement(Document doc, String name, String text) {
    Element element = doc.createElement(name);
    element.appendChild(doc.createTextNode(text));
    return element;
  }

  /**
   * Returns the text of the element's text and CDATA children joined, or null when it has none.
   */
  public static String getTextValue(Element element) {
    // Stays null unless a text or CDATA child exists, so "no text" and empty text differ.
    StringBuffer text = null;
    NodeList children = element.getChildNodes();
    // Only direct children count; text inside nested elements is ignored. A text child 'a'
    // followed by a CDATA child 'b' gives 'ab'.
    for (int i = 0; i < children.getLength(); i++) {
      Node child = children.item(i);
      if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
        if (text == null) {
          text = new StringBuffer();
        }
        text.append(child.getNodeValue());
      }
    }
    return text == null ? null : text.toString();
  }
}
