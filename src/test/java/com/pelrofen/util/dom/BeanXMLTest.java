/*
 * Checks BeanToXML and XMLToBean on small beans: plain text and date properties, arrays whose
 * subclass entries carry a type attribute, and MockBean's property descriptors. Writing tests
 * render a bean and inspect the resulting text or DOM. Reading tests parse XML into a fresh bean
 * and inspect its properties.
 */
package com.pelrofen.util.dom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelrofen.util.dom.tests.ArrayContainerBean;
import com.pelrofen.util.dom.tests.PlainBean;
import com.pelrofen.util.dom.tests.SubClassBean;
import com.pelrofen.util.dom.tests.SuperClassBean;
import com.pelrofen.util.properties.tests.MockBean;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

class BeanXMLTest {

  /**
   * Returns the document element of the parsed text, ready for XMLToBean.
   */
  private static Element parse(String xml) throws Exception {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new InputSource(new StringReader(xml))).getDocumentElement();
  }

  /**
   * An Object[] property gives no element type, so each entry must name its type in the type
   * attribute to be rebuilt.
   */
  public static class ObjectArrayBean {
    private Object[] items;
    public Object[] getItems() { return items; }
    public void setItems(Object[] items) { this.items = items; }
  }

  /**
   * Builds a SubClassBean with only its playerAverage set.
   */
  private static SubClassBean player(double average) {
    SubClassBean player = new SubClassBean();
    player.setPlayerAverage(average);
    return player;
  }

  @Test
  void convertsAPlainBean() throws Exception {
    // The null movingDate gets no element, so only address and city appear.
    String xml = BeanToXML.convertBeanToXMLString(new PlainBean("1 Main St", "Springfield", null), "person");
    assertEquals("<person><address>1 Main St</address><city>Springfield</city></person>", xml);
  }

  @Test
  void writesADateWithTheSignOfItsZoneOffset() throws Exception {
    // Saved first and restored in finally, because the default zone is global to the JVM and other
    // tests depend on it.
    TimeZone zone = TimeZone.getDefault();
    try {
      TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
      // The same instant is written in the default zone. +05:30 moves the clock forward, and
      // -00:30 checks that an offset under an hour still keeps its minus sign.
      assertTrue(BeanToXML.convertBeanToXMLString(new PlainBean(null, null, new Date(1041379200000L)), "person")
        .contains("<movingDate>2003-01-01T05:30:00.000+05:30</movingDate>"));
      TimeZone.setDefault(TimeZone.getTimeZone("GMT-00:30"));
      assertTrue(BeanToXML.convertBeanToXMLString(new PlainBean(null, null, new Date(1041379200000L)), "person")
        .contains("<movingDate>2002-12-31T23:30:00.000-00:30</movingDate>"));
    } finally {
      TimeZone.setDefault(zone);
    }
  }

  @Test
  void convertsAnArrayMarkingOnlyTheSubclassEntry() throws Exception {
    ArrayContainerBean container = new ArrayContainerBean();
    container.setSuperClassBeans(new SuperClassBean[] { new SuperClassBean(), player(0.25), null });

    // The container's first child is the array's element, holding one child per entry, the null
    // one included.
    Element beans = (Element) parse(BeanToXML.convertBeanToXMLString(container, "container")).getFirstChild();

    assertEquals("superClassBeans", beans.getTagName());
    assertEquals(3, beans.getChildNodes().getLength());
    Element superEntry = (Element) beans.getChildNodes().item(0);
    Element subEntry = (Element) beans.getChildNodes().item(1);
    Element nullEntry = (Element) beans.getChildNodes().item(2);
    assertFalse(superEntry.hasAttribute("type"));
    // Only the subclass entry is marked with its class name; the entry of the declared type and
    // the null entry are not.
    assertEquals(SubClassBean.class.getName(), subEntry.getAttribute("type"));
    assertEquals("0.25", subEntry.getElementsByTagName("playerAverage").item(0).getTextContent());
    assertFalse(nullEntry.hasAttribute("type"));
    // A null entry is written as an empty element.
    assertFalse(nullEntry.hasChildNodes());
  }

  @Test
  void nonRecursiveAppendOfAnArrayMarksNoEntry() throws Exception {
    ArrayContainerBean container = new ArrayContainerBean();
    container.setSuperClassBeans(new SuperClassBean[] { null, player(0.5) });
    Document doc = DocumentFactory.createDocumentWithRoot("container");

    // appendBean on a new instance writes a single child for the two-entry array, and that child
    // carries no type.
    new BeanToXML().appendBean(doc.getDocumentElement(), container);

    Element beans = (Element) doc.getDocumentElement().getFirstChild();
    assertEquals(1, beans.getChildNodes().getLength());
    assertFalse(((Element) beans.getFirstChild()).hasAttribute("type"));
  }

  @Test
  void fillsAPlainBean() throws Exception {
    PlainBean bean = new PlainBean();
    // The date text ends in a zone name, GMT here, and reads back as the same instant
    // 1041379200000 that the writing test uses.
    new XMLToBean().parseElement(parse("<person><address>1 Main St</address><city>Springfield</city>"
      + "<movingDate>2003-01-01T00:00:00.000GMT</movingDate></person>"), bean);

    assertEquals("1 Main St", bean.getAddress());
    assertEquals("Springfield", bean.getCity());
    assertEquals(1041379200000L, bean.getMovingDate().getTime());
  }

  @Test
  void fillsAnArrayEntryOfTheTypeItNames() throws Exception {
    ArrayContainerBean container = new ArrayContainerBean();
    // The entry's type attribute makes XMLToBean create a SubClassBean in the SuperClassBean[]
    // property.
    new XMLToBean().parseElement(parse("<container><containerName>team</containerName><superClassBeans>"
      + "<element type='" + SubClassBean.class.getName() + "'><playerAverage>0.3</playerAverage></element>"
      + "</superClassBeans></container>"), container);

    assertEquals("team", container.getContainerName());
    assertEquals(1, container.getSuperClassBeans().length);
    SubClassBean player = assertInstanceOf(SubClassBean.class, container.getSuperClassBeans()[0]);
    assertEquals(0.3, player.getPlayerAverage());
  }

  @Test
  void fillsTheEntriesOfAListThatNamesASubclass() throws Exception {
    ArrayContainerBean container = new ArrayContainerBean();
    // A type on the array element itself changes the array's class to SubClassBean[], not just the
    // class of its entries.
    new XMLToBean().parseElement(parse("<container><superClassBeans type='" + SubClassBean.class.getName() + "'>"
      + "<element><playerAverage>0.4</playerAverage></element></superClassBeans></container>"), container);

    SubClassBean[] players = assertInstanceOf(SubClassBean[].class, container.getSuperClassBeans());
    assertEquals(0.4, players[0].getPlayerAverage());
  }

  @Test
  void fillsAnObjectArrayEntryOfACoreType() throws Exception {
    ObjectArrayBean bean = new ObjectArrayBean();
    // A core type such as String is built from the element's text.
    new XMLToBean().parseElement(parse("<bean><items><element type='java.lang.String'>one</element></items></bean>"), bean);

    assertEquals(Arrays.asList("one"), Arrays.asList(bean.getItems()));
  }

  @Test
  void mockBeanIsDescribedByItsBeanInfo() throws Exception {
    // Introspection picks up the descriptors that MockBeanBeanInfo supplies; the test expects all
    // five properties to be bound and writable.
    PropertyDescriptor[] properties = Introspector.getBeanInfo(MockBean.class).getPropertyDescriptors();

    List<String> bound = new ArrayList<>();
    for (int i = 0; i < properties.length; i++) {
      if (properties[i].isBound() && properties[i].getWriteMethod() != null) {
        bound.add(properties[i].getName());
      }
    }
    // Sorted so the assertion does not depend on descriptor order.
    Collections.sort(bound);
    assertEquals(Arrays.asList("age", "bankBalance", "firstName", "lastName", "liar"), bound);
  }
}
