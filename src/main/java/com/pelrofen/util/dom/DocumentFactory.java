package com.pelrofen.util.dom;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

/**
 * Creates new DOM documents through JAXP.
 */
public class DocumentFactory {

  /**
   * Returns a new document whose document element has the given name.
   */
  public static Document createDocumentWithRoot(String rootName) {
    try {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      // A document takes a single document element, so this is its only child.
      doc.appendChild(doc.createElement(rootName));
      return doc;
    } catch (ParserConfigurationException e) {
      // The method declares no checked exceptions, so this one is unchecked and callers need not
      // catch it.
      throw new ApplicationConfigurationException("No DOM document builder: " + e.getMessage());
    }
  }
}
