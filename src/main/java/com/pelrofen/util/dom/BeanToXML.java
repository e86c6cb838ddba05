package com.pelrofen.util.dom;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * DOM based utility class that recursively converts
 * a Java Object into an XML representation. Null array elements are
 * rendered as empty elements; null properties are skipped. Array elements
 * get a type attribute if the runtime type does not match the
 * declared non-primitive type.
 */
public class BeanToXML {

  /**
   * The <code>SIMPLE_DATE_FORMAT_MASK</code> is the format mask used
   * to render a Date object to a textual representation.
   */
  public static final String SIMPLE_DATE_FORMAT_MASK = "yyyy-MM-dd'T'HH:mm:ss.SSS";

  // Utility constants to convert from milliseconds to --> minutes --> hours
  private static final int MILLIS_PER_MINUTE = 60000;
  private static final int MINUTES_PER_HOUR = 60;

  //  The tag name of the XML elements that represent an array
  private static final String ARRAY_ELEMENT_TAG_NAME = "element";

  /**
   *  The constructor is public.
   */
  public BeanToXML() {
  }

  /**
   *  Append an array of values as a property, one element per array entry.
   */
  private void appendArrayProperty(
    Node parent,
    String name,
    Object value,
    boolean recurse)
    throws IntrospectionException, IllegalAccessException, InvocationTargetException {
    Node arrayNode = parent.getOwnerDocument().createElement(name);
    parent.appendChild(arrayNode);
    // The component type of the runtime array, which may be narrower than the declared property
    // type.
    Class componentType = value.getClass().getComponentType();
    for (int i = 0, toExcl = Array.getLength(value); i < toExcl; ++i) {
      Object element = Array.get(value, i);
      if (element == null) {
        appendEmptyTextValue(arrayNode, ARRAY_ELEMENT_TAG_NAME);
      } else {
        Node previousChild = arrayNode.getLastChild();
        appendBeanProperty(
          arrayNode,
          ARRAY_ELEMENT_TAG_NAME,
          componentType,
          element,
          recurse);
        // Only an element that this entry appended gets the type attribute; a nested bean
        // without recursion appends nothing.
        if (arrayNode.getLastChild() != previousChild) {
          setTypeAttribute((Element) arrayNode.getLastChild(), componentType, element);
        }
      }
    }
  }

  /**
   *  Append a single bean/value object to the given parent node without
   *  recursing into nested beans.
   */
  public void appendBean(Node parent, Object bean)
    throws IllegalAccessException, IntrospectionException, InvocationTargetException {
    appendBean(parent, bean, false);
  }

  /**
   *  Append a single bean/value object to the given parent node.
   *  @param parent the parent node of the newly created elements.
   *  @param bean   the object to turn into an XML representation.
   *  @param recurse If true then nested beans will be appended as well.
   */
  public void appendBean(Node parent, Object bean, boolean recurse)
    throws IllegalAccessException, IntrospectionException, InvocationTargetException {
    if (bean == null) {
      return;
    }
    if (bean.getClass().isArray()) {
      // The cast throws ClassCastException for primitive arrays such as int[].
      appendBeanArray(parent, (Object[]) bean, recurse);
    } else {
      appendBeanProperties(parent, bean, recurse);
    }
  }

  /**
   *   Turns an array of JavaBeans into an XML repreentation. If the recurse parameter is 
   *   false then the children of the objects in the array will not be walked.
   */
  private void appendBeanArray(Node parent, Object[] objects, boolean recurse)
    throws IllegalAccessException, IntrospectionException, InvocationTargetException {
    Document doc = parent.getOwnerDocument();
    for (int i = 0; i < objects.length; ++i) {
      Element element = doc.createElement(ARRAY_ELEMENT_TAG_NAME);
      parent.appendChild(element);
      appendBean(element, objects[i], recurse);
    }
  }

  /**
   * Allows any bean to be turned into a XML DOM.
   * @param parent the parent of this node.
   * @param bean the POJO to turn into a DOM representation.
   * @param recurse if the method is recursive if true then this method will recursively invoke itself to turn
   * the bean properties (to any depth) into XML components.
   * @throws IntrospectionException
   * @throws IllegalAccessException
   * @throws InvocationTargetException
   */
  private void appendBeanProperties(Node parent, Object bean, boolean recurse)
    throws IllegalAccessException, IntrospectionException, InvocationTargetException {

    /*
     * Sorts the set of properties (fields) returned from the introspection routines by name.
     * This allows for predictable XML output for diffing and display.
     */
    BeanInfo info = Introspector.getBeanInfo(bean.getClass(), Object.class);
    PropertyDescriptor[] properties = info.getPropertyDescriptors();
    // The sort gives a stable property order between runs, since Introspector promises none.
    Arrays.sort(properties, new PropertyDescriptorComparator());

    /*
     * For each property found in a bean
     */
    for (int i = 0; i < properties.length; ++i) {
      String fieldName = properties[i].getName();
      Method getter = properties[i].getReadMethod();
      // Write-only properties have no read method and are skipped.
      if (getter != null) {
        Object value = getter.invoke(bean);
        appendBeanProperty(
          parent,
          fieldName,
          properties[i].getPropertyType(),
          value,
          recurse);
      }
    }
  }

  /**
   * This method will append the value of the given property based upon the value of the property and the declared type of the property in the bean.
   */
  private void appendBeanProperty(
    Node parent,
    String propertyName,
    Class propertyType,
    Object propertyValue,
    boolean recurse)
    throws IllegalAccessException, IntrospectionException, InvocationTargetException {

    if (propertyValue == null) {
      return;
    } else if (propertyType.isArray()) {
      appendArrayProperty(parent, propertyName, propertyValue, recurse);
    } else if (Collection.class.isAssignableFrom(propertyType)) {
      appendCollectionProperty(parent, propertyName, (Collection) propertyValue, recurse);
    } else {
      appendNonArrayProperty(parent, propertyName, propertyValue, recurse);
    }
  }

  /**
   *  Turns a collection of objects into an XML representation, one element per
   *  item. The items are rendered without recursing into nested beans.
   */
  private void appendCollectionProperty(
    Node parent,
    String name,
    Collection collection,
    boolean recurse)
    throws InvocationTargetException, IllegalAccessException, IntrospectionException {
    Iterator iter = collection.iterator();
    while (iter.hasNext()) {
      Object collectedItem = iter.next();
      Element element = parent.getOwnerDocument().createElement(name);
      parent.appendChild(element);
      // Each item goes through the two-argument appendBean, which never recurses, so the recurse
      // flag is ignored here.
      appendBean(element, collectedItem);
    }
  }

  /**
   * Creates an XML Element with no content.
   */
  private void appendEmptyTextValue(Node parent, String elementName) {
    parent.appendChild(
      DOMUtils.createTextElement(parent.getOwnerDocument(), elementName, ""));
  }

  /**
   * Appends an XML element to the given parent.
   */
  private void appendNonArrayProperty(
    Node parent,
    String name,
    Object value,
    boolean recurse)
    throws InvocationTargetException, IllegalAccessException, IntrospectionException {

    Document doc = parent.getOwnerDocument();

    /*
     * Something simple like a string or byte can just be rendered as a 
     * simple text item.
     */
    if (isTextRenderable(value.getClass())) {
      String textValue = null;
      if (value instanceof Date) {
        textValue = formatDate((Date) value);
      } else {
        textValue = value.toString();
      }
      Element element = DOMUtils.createTextElement(doc, name, textValue);
      parent.appendChild(element);
    } else {
      // With recurse false a nested bean is omitted entirely, with no empty element.
      if (recurse) {
        Element element = doc.createElement(name);
        parent.appendChild(element);
        appendBean(element, value, recurse); // Recursively invoke for each sub-object
      }
    }
  }

  /**
   * This method is used to turn bean of type Object into an XML document
   * which can then be turned into an XML string.
   *
   */
  public static String convertBeanToXMLString(Object bean, String rootName)
    throws IllegalAccessException, IntrospectionException, InvocationTargetException, IOException {

    // The root element is filled recursively, so nested beans appear to any depth.
    Document doc = DocumentFactory.createDocumentWithRoot(rootName);
    new BeanToXML().appendBean(doc.getDocumentElement(), bean, true);
    return DOMWriter.renderAsString(doc.getDocumentElement());
  }

  /**
   * Helper method to convert a date to a string.
   */
  private String formatDate(Date date) {
    String prelTimeString =
      new SimpleDateFormat(SIMPLE_DATE_FORMAT_MASK).format(date);
    // The offset comes with its sign, e.g. 2024-01-15T10:30:00.000+01:00 for UTC+1.
    prelTimeString += getZoneOffset(date);
    return prelTimeString;
  }

  /**
   * Utility method to strip the package prefix from the full qualified class name.
   */
  private String getNonQualifiedClassName(String qualifiedClassName) {
    String nonQualifiedClassName = null;
    int lastDotOffset = qualifiedClassName.lastIndexOf(".");
    if (lastDotOffset > 0) {
      nonQualifiedClassName = qualifiedClassName.substring(lastDotOffset + 1);
    } else {
      nonQualifiedClassName = qualifiedClassName;
    }
    // Lowercase the first character of the class name
    String firstCharacterLowerCase =
      nonQualifiedClassName.substring(0, 1).toLowerCase();
    return firstCharacterLowerCase + nonQualifiedClassName.substring(1);
  }

  /**
   * Return the time zone offset as a string representation. This method
   * handles the calendar overrides for day light savings.
   */
  private String getZoneOffset(Date date) {
    GregorianCalendar calendar = new GregorianCalendar();
    calendar.setTime(date);

    // DST_OFFSET is added so a summer date in a DST zone gets the summer offset, e.g. 3600000 +
    // 3600000 = 7200000 ms, giving 02:00.
    int localTimeZoneOffset =
      calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);

    // Example: UTC-5:30 gives -19800000 ms, -330 minutes, hours -5 and remainder 30, formatted as
    // -05:30; UTC-0:30 gives hours 0 and remainder 30, formatted as -00:30.
    int minutesOffset = localTimeZoneOffset / BeanToXML.MILLIS_PER_MINUTE;
    int hoursOffset = minutesOffset / BeanToXML.MINUTES_PER_HOUR;
    // Both parts are formatted without sign; the sign is taken from the whole offset.
    int minutesRemainder = Math.abs(minutesOffset) % BeanToXML.MINUTES_PER_HOUR;

    // The number format follows the default locale, so the digits may vary between locales.
    NumberFormat formatter = NumberFormat.getNumberInstance();
    formatter.setMaximumFractionDigits(0);
    formatter.setMinimumIntegerDigits(2);
    return (localTimeZoneOffset < 0 ? "-" : "+")
      + formatter.format(Math.abs(hoursOffset)) + ":" + formatter.format(minutesRemainder);
  }

  /**
   * This method is used to determine if a type is textual (string like) or a complex (bean like) type.
   * This is probably a naive implementation just looking for types starting with
   * "java."
   */
  private boolean isTextRenderable(Class candiateClass) {
    return candiateClass.getName().startsWith("java.");
  }

  /**
   *  Adds a type attribute holding the runtime class name when the declared
   *  type is not primitive and differs from the runtime type of the value.
   */
  private void setTypeAttribute(Element child, Class declaredClass, Object value) {
    // Primitive component types are skipped because their boxed values never equal the primitive
    // class.
    if (!declaredClass.isPrimitive()
      && declaredClass != value.getClass()) {
      child.setAttribute("type", value.getClass().getName());
    }
  }

}
