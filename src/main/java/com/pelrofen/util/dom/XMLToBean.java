package com.pelrofen.util.dom;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A class that inserts data from XML elements into a bean.
 * The XML must be in the following form:
 * <pre>
&lt;person&gt;
    &lt;firstName&gt;John&lt;/firstName&gt;
    &lt;lastName&gt;Doe&lt;/lastName&gt;
    &lt;address&gt;123 Fake Street&lt;/address&gt;
    &lt;city&gt;Springfield&lt;/city&gt;
    &lt;movingDate&gt;2003-01-01T00:00:00.000GMT&lt;/movingDate&gt;
&lt;/person&gt;
 * </pre>
 * The key points are as follows:<ol>
 * <li> Each child element is matched by its tag name to a bean property
 * that has a setter.  Elements without a matching writable property are ignored.
 * <li> Nested beans must have a public default constructor.
 * <li> If the setter bean property is an array, then the XML must be in the form of:
 * <pre>
       &lt;nameList&gt;
           &lt;element&gt;n1&lt;/element&gt;
           &lt;element&gt;n2&lt;/element&gt;
       &lt;/nameList&gt;
 * </pre>
 * A "type" attribute on an &lt;element&gt; names the class to create for that
 * entry; a "type" attribute on the list element names the component class
 * of the resulting array, and the class of each entry that names none.
 * <li> When creating objects, the following rules are applied:<ol>
 * <li> If the property is a String, Boolean, Integer, BigDecimal, Double or one of the
 * primitives boolean, int or double, then the value is built from the element's text.
 * <li> If the property is a java.util.Date, then the text is parsed with
 * new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSzz"); empty or unparsable text leaves the property unset.
 * <li> If the property is a java.util.Locale, the text must be "language" or "language_country"
 * with two letters each; otherwise the property is left unset.
 * <li> Any other property class is created using its default constructor and filled from the
 * element's children, if recursion is turned on.
 * </ol>
 * </ol>
 */
public class XMLToBean {
	/**
	 * Child tag that marks one array entry; other child tags of a list element are skipped.
	 */
	private static final String ARRAY_ELEMENT_TAG_NAME = "element";
	private static final String TYPE_ATTRIBUTE_NAME = "type";

	/**
	 * Builds the value of an array-typed property from the list element's "element" children. Text
	 * and comment nodes and other tags are skipped, so a list with no entries yields a zero-length
	 * array rather than null.
	 */
	private Object convertElementToArray(Class arrayPropertyType, 
				Element arrayElement, boolean recurse) 
  throws IllegalAccessException, InstantiationException, 
			IntrospectionException, InvocationTargetException, 
			NegativeArraySizeException, ClassNotFoundException {
	    
        ArrayList list = new ArrayList();
        Class propertyComponentType = arrayPropertyType.getComponentType();
        NodeList arrayElements = arrayElement.getChildNodes();
    	for (int i = 0; i < arrayElements.getLength(); i++) {
    		Node node = arrayElements.item(i);
    		if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
    			Element elementElement = (Element) node;
        		if (elementElement.getTagName().equals(ARRAY_ELEMENT_TAG_NAME)) {
        			Class componentType = null;
        			String componentTypeAttribute = elementElement
        					.getAttribute(TYPE_ATTRIBUTE_NAME);
        			// getAttribute gives an empty string for an absent attribute. In that case the
        			// entry falls back to the list element's "type".
        			if (componentTypeAttribute == null
        					|| componentTypeAttribute.length() == 0)
        				componentTypeAttribute = arrayElement
        						.getAttribute(TYPE_ATTRIBUTE_NAME);
        			// A named type must be assignable to the declared component type, or
        			// loadAssignableClass throws IllegalArgumentException.
        			if (componentTypeAttribute != null 
        					&& componentTypeAttribute.length() > 0)
        				componentType = loadAssignableClass(
        						propertyComponentType.getClassLoader(),
        						componentTypeAttribute, propertyComponentType);
        			else
        				componentType = propertyComponentType;
        			// Entries keep document order. A null conversion result is still added as an
        			// entry.
        			list.add(convertElementToObject(
        					elementElement, componentType, recurse));
        		}
    		}
    	}
    	// toArray cannot build an int[] or double[], so primitive component types are unboxed one
    	// entry at a time.
    	Object result = null;
    	if (propertyComponentType.isPrimitive())
    		result = createPrimitiveArray(list, propertyComponentType);
    	else {
    		Class arrayComponentType = null;
			// The list's "type" sets the runtime component class, for example SubClassBean[] for a
			// SuperClassBean[] property. Every entry must then be an instance of it, or toArray
			// throws ArrayStoreException.
			String arrayComponentTypeAttribute = arrayElement
					.getAttribute(TYPE_ATTRIBUTE_NAME);
			if (arrayComponentTypeAttribute != null 
					&& arrayComponentTypeAttribute.length() > 0)
				arrayComponentType = loadAssignableClass(
						arrayPropertyType.getClassLoader(),
						arrayComponentTypeAttribute, propertyComponentType);
			else
				arrayComponentType = propertyComponentType;			
    		// The zero-length array only carries the component type; toArray allocates one of the
    		// list's size.
    		result = list.toArray((Object[]) Array.newInstance(
    				arrayComponentType, 0));
    	}
		return result;
	}

	/**
	 * Converts one element to a value of propertyClass. Returns null for blank or unparsable
	 * dates, for malformed locales, and for unhandled classes when recursion is off; the caller
	 * then skips the setter.
	 */
	protected Object convertElementToObject(Element element, 
	    	Class propertyClass, boolean recurse) 
    throws IllegalAccessException, InstantiationException, 
    	IntrospectionException, InvocationTargetException,
    	ClassNotFoundException {
		if (propertyClass.isArray()) {
 	    	return convertElementToArray(propertyClass, element, recurse);
	    }
        String value = DOMUtils.getTextValue(element);
        Object parameter = null;
        if (propertyClass == String.class)
        	parameter = value;
        else if (propertyClass == Date.class) {
            // Built per call because SimpleDateFormat keeps parse state.
            // "2003-01-01T00:00:00.000GMT" parses with zone GMT.
            SimpleDateFormat format = new SimpleDateFormat(
            		"yyyy-MM-dd'T'HH:mm:ss.SSSzz");
            try {
            	Date date = null;
            	if (value != null && value.trim().length() != 0) 
            		date = format.parse(value);
            	parameter = date;
            }
            catch (ParseException e) {
            	// do nothing
            }
        }
        else if (propertyClass == Boolean.class
        		|| propertyClass == boolean.class) {
        	// Any text other than "true", ignoring case, gives false, including null.
        	parameter = new Boolean(value);
        }
        else if (propertyClass == Locale.class) {
    		parameter = convertStringToLocale(value);
    	}
        else if (propertyClass == Integer.class
    			|| propertyClass == int.class) {
        	// Malformed numeric text throws NumberFormatException out of this method; it is not
        	// caught here.
        	parameter = new Integer(value);
        }  
        else if (propertyClass == BigDecimal.class) {
        	parameter = new BigDecimal(value);
        } 
        else if (propertyClass == Double.class
    			|| propertyClass == double.class) {
        	parameter = new Double(value);
        } else if (recurse) {
        	// Needs a public no-argument constructor. Nested children are filled with the same
        	// recurse flag.
        	parameter = propertyClass.newInstance();
        	parseElement(element, parameter, recurse);
        }
		return parameter;
	}

    // Helper methods
    private static Class loadAssignableClass(ClassLoader loader,
    		String className, Class baseType) throws ClassNotFoundException {
    	// Core classes such as Object and String have no loader of their own.
    	Class loaded = (loader != null ? loader
    			: XMLToBean.class.getClassLoader()).loadClass(className);
    	// Checked here, so a mismatched "type" fails with a clear message rather than as a later
    	// ArrayStoreException.
    	if (!baseType.isAssignableFrom(loaded))
    		throw new IllegalArgumentException("Type " + className
    				+ " is not assignable to " + baseType.getName());
    	return loaded;
    }

    /**
     * Returns null unless isValidLocaleString accepts the text. "en_US" gives language "en" and
     * country "US"; "en" gives an empty country.
     */
    private static Locale convertStringToLocale(String localeString){
    	Locale locale = null;
    	if (isValidLocaleString(localeString)){
    		String language = localeString.substring(0, 2);
    		String countryCode = "";
    		if ((localeString.length() == 5) 
    				&& (localeString.charAt(2) == '_'))
    			countryCode = localeString.substring(3);
    		locale = new Locale(language, countryCode);
    	}   
    	return locale;
    }
    
    /**
     * Each list item must be the wrapper of componentClass, or the cast throws ClassCastException.
     * A null item throws NullPointerException.
     */
    private Object createPrimitiveArray(List list, Class componentClass) {
    	Object result = Array.newInstance(componentClass, list.size());
    	for (int i = 0; i < list.size(); i++) {
    		if (componentClass == boolean.class)
    			Array.setBoolean(result, i, ((Boolean) list.get(i)).booleanValue());
    		else if (componentClass == byte.class)
    			Array.setByte(result, i, ((Byte) list.get(i)).byteValue());
    		else if (componentClass == char.class)
    			Array.setChar(result, i, ((Character) list.get(i)).charValue());
    		else if (componentClass == double.class)
    			Array.setDouble(result, i, ((Double) list.get(i)).doubleValue());
    		else if (componentClass == float.class)
    			Array.setFloat(result, i, ((Float) list.get(i)).floatValue());
    		else if (componentClass == int.class)
    			Array.setInt(result, i, ((Integer) list.get(i)).intValue());
    		else if (componentClass == long.class)
    			Array.setLong(result, i, ((Long) list.get(i)).longValue());
    		else if (componentClass == short.class)
    			Array.setShort(result, i, ((Short) list.get(i)).shortValue());
    		else
    			throw new IllegalArgumentException(
    					"We don't know how to handle type " 
    					+ componentClass.getName() + "as a primitive.");
    	}
		return result;
    }
    
    /**
     * Accepts two letters, or two letters, '_' and two letters. Letters are tested with
     * Character.isLetter, so case is not checked. Null gives false.
     */
    private static boolean isValidLocaleString(String localeString){
    	boolean isValidLocale = false;
    	if (localeString == null)
    		isValidLocale = false;
    	else if ((localeString.length() == 2) || (localeString.length() == 5)){
    		if ((localeString.length() < 2) 
    				|| (Character.isLetter(localeString.charAt(0))
    	    			&& Character.isLetter(localeString.charAt(1))))
    			isValidLocale = true;
    		else
    			isValidLocale = false;
    		if (localeString.length() == 5){
    			if (localeString.charAt(2) != '_'
    					|| !Character.isLetter(localeString.charAt(3)) 
    					|| !Character.isLetter(localeString.charAt(4))) 
    				isValidLocale = false;
    		}
    	}
    	return isValidLocale;
    }

    /**
     * Populates the bean using the element.  The bean should have a properly
     * formatted hierarchy to use this method.  For most simple use cases,
     * this is sufficient.
     * @param bean the bean to set the fields for.
     * @param element the element which contains data about the bean.
     */
    public void parseElement(Element element, Object bean) 
    throws IllegalAccessException, IntrospectionException, 
    	InvocationTargetException, InstantiationException,  
    	ClassNotFoundException {
    	// Recursion on, so nested bean properties are created and filled.
    	parseElement(element, bean, true);
    }
    /**
     * Populates the bean using the element.  This is the base 
     * implementation.  parseElement(Element, Object) calls this with recurse
     * turned on.  The bean should have a properly formatted hierarchy to use
     * this method.  For most simple use cases,
     * this is sufficient.
     * @param bean the bean to set the fields for.
     * @param element the element which contains data about the bean.
     * @param recurse if true, recurses the element tree.
     */
    public void parseElement(Element element, Object bean, boolean recurse) 
    throws IllegalAccessException, IntrospectionException, 
    	InvocationTargetException, InstantiationException, 
        ClassNotFoundException {
    	// Stopping at Object.class leaves out getClass, so a child named "class" never matches.
    	BeanInfo beanInfo = Introspector.getBeanInfo(bean.getClass(), Object.class);
        PropertyDescriptor[] properties = beanInfo.getPropertyDescriptors();
        // Property names are matched against tag names exactly, case included.
        HashMap propertyMap = new HashMap();
        int length = properties == null ? 0 : properties.length;
        for (int i = 0; i < length; i++) {
	    	propertyMap.put(properties[i].getName(), properties[i]);
	    }
    	NodeList children = element.getChildNodes();
    	int childCount = children == null ? 0 : children.getLength();
	    for (int i = 0; i < childCount; i++) {
	    	if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {	    	    
		    	Element elem = (Element) children.item(i);
		    	String tag = elem.getTagName();
		    	PropertyDescriptor property = 
		    			(PropertyDescriptor) propertyMap.get(tag);
		    	// A tag that repeats calls the setter once per occurrence, so the last one wins.
		    	if (property != null) {
			    	Class propertyClass = property.getPropertyType();
			    	Method setMethod = property.getWriteMethod();
			    	// Read-only properties are skipped without error.
			    	if (setMethod != null) {
			    		Object parameter = convertElementToObject(
			    				elem, propertyClass, recurse);
		                // A null result leaves the property's current value, and no null reaches a
		                // primitive setter.
		                if (parameter != null) 
		                    setMethod.invoke(bean, parameter);
			    	}
		    	}
	    	}
	    }
    }
}
