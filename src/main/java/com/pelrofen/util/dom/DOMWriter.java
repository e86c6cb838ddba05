/*
 * Serialises a DOM element and its subtree to a string through a JAXP identity transformer,
 * reporting transformer failures as IOException.
 */
package com.pelrofen.util.dom;

import java.io.IOException;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;

/**
 * Renders DOM elements as XML text.
 */
public class DOMWriter {

  /**
   * Returns the element and its descendants as XML text, without an XML declaration.
   */
  public static String renderAsString(Element element) throws IOException {
    try {
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      // Without this setting the text would begin with an XML declaration, which does not belong
      // in a fragment.
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      StringWriter writer = new StringWriter();
      transformer.transform(new DOMSource(element), new StreamResult(writer));
      return writer.toString();
    } catch (TransformerException e) {
      // Callers handle only IOException; the tag name in the message tells which element failed.
      throw new IOException("Cannot render element " + element.getTagName() + ": " + e.getMessage());
    }
  }
}
