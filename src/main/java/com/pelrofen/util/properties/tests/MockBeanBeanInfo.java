/*
 * Describes MockBean to the java.beans Introspector, which looks up a class named after the bean
 * plus BeanInfo and uses the descriptors it returns. getPropertyDescriptors assembles five bound
 * properties. Each comes from its own factory method, which resolves the accessor pair by exact
 * signature, then by name and parameter count, and finally by naming convention. Method and event
 * set lists are empty, and superclass properties come back through getAdditionalBeanInfo. Failures
 * go to handleException, which drops them, so a lookup that goes wrong yields null instead of an
 * exception.
 */
package com.pelrofen.util.properties.tests;

import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

public class MockBeanBeanInfo extends java.beans.SimpleBeanInfo {
	/** Constructor */
	public MockBeanBeanInfo() {
	}

	/** Return the bean class for this java.beans.BeanInfo */
	public static Class getBeanClass() {
		// Every descriptor factory resolves accessors against this class, so it has to name the
		// same class as getBeanDescriptor and getBeanClassName.
		return MockBean.class;
	}

	/** Return the class name of the bean for this java.beans.BeanInfo */
	public static String getBeanClassName() {
		// A literal, not derived from getBeanClass, so renaming the bean or its package means
		// changing both.
		return "com.pelrofen.util.properties.tests.MockBean";
	}

	/** Return the java.beans.BeanInfo of the super class of this bean (if any) */
	public BeanInfo[] getAdditionalBeanInfo() {
		Class superClass;
		BeanInfo superBeanInfo = null;
		try {
			// A null descriptor from getBeanDescriptor makes this chain throw, and any Throwable
			// here just means no additional info.
			superClass = getBeanDescriptor().getBeanClass().getSuperclass();
		} catch (Throwable e) {
			return null;
		}
		try {
			// getBeanInfo on the superclass also covers that class's own ancestors, so this one
			// entry stands for the whole chain above MockBean.
			superBeanInfo = java.beans.Introspector.getBeanInfo(superClass);
			if (superBeanInfo != null) {
				// Wraps the single superclass info in the array form that getAdditionalBeanInfo
				// must return.
				BeanInfo[] ret = new java.beans.BeanInfo[1];
				ret[0] = superBeanInfo;
				return ret;
			}
		} catch (java.beans.IntrospectionException e) {
		}
		// Reached when introspecting the superclass fails or gives null; null means no additional
		// info.
		return null;
	}

	/** Find a public method in the specified class by name and parameter count */
	public static java.lang.reflect.Method findMethod(Class aClass, String methodName, int parameterCount) {
		try {
			// getMethods lists only public methods, inherited ones included, and in no set order,
			// so among overloads with the same name and count, whichever comes first is returned.
			java.lang.reflect.Method[] mths = aClass.getMethods();
			java.lang.reflect.Method aMethod;
			for (int i = 0; i < mths.length; i++) {
				aMethod = mths[i];
				// The count is checked first and the name second, and the first method passing
				// both is returned at once; findMethod(cls, "setAge", 1) returns a one-argument
				// public setAge whatever its parameter type.
				if (aMethod.getParameterTypes().length != parameterCount)
					continue;
				if (aMethod.getName().equals(methodName))
					return aMethod;
			}
		} catch (Throwable e) {
		}
		// No match, or a reflection failure such as a null class, gives null.
		return null;
	}

	/** Return an array of java.beans.MethodDescriptors */
	public java.beans.MethodDescriptor[] getMethodDescriptors() {
		try {
			// An empty array, unlike null, tells the Introspector there are no method descriptors
			// to add.
			java.beans.MethodDescriptor methodDescriptors[] =
				new java.beans.MethodDescriptor[0];
			return methodDescriptors;
		} catch (Throwable exception) {
			handleException(exception);
		}
		return null;
	}

	/** Return an array of java.beans.PropertyDescriptors */
	public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// Each factory catches its own errors, so this array has five slots, but a slot is
			// null when that factory failed before assigning a descriptor.
			java.beans.PropertyDescriptor propertyDescriptors[] =
				{
					agePropertyDescriptor(),
					bankBalancePropertyDescriptor(),
					firstNamePropertyDescriptor(),
					lastNamePropertyDescriptor(),
					liarPropertyDescriptor()};
			return propertyDescriptors;
		} catch (Throwable exception) {
			handleException(exception);
		}
		return null;
	}

	/** Return an array of java.beans.EventSetDescriptors */
	public java.beans.EventSetDescriptor[] getEventSetDescriptors() {
		try {
			// Empty, so MockBean is described as having no event sets.
			java.beans.EventSetDescriptor eventSetDescriptors[] =
				new java.beans.EventSetDescriptor[0];
			return eventSetDescriptors;
		} catch (Throwable exception) {
			handleException(exception);
		}
		return null;
	}
	/** Return the java.beans.BeanDescriptor */
	public java.beans.BeanDescriptor getBeanDescriptor() {
		java.beans.BeanDescriptor bd = null;
		try {
			// If construction fails, bd stays null, and getAdditionalBeanInfo then returns null.
			bd = new java.beans.BeanDescriptor(MockBean.class);
		} catch (Throwable exception) {
		}
		return bd;
	}

	/** Return the age java.beans.PropertyDescriptor */
	public java.beans.PropertyDescriptor agePropertyDescriptor() {
		PropertyDescriptor propertyDescriptor = null;
		try {
			try {
				java.lang.reflect.Method theGetMethod = null;
				try {
					java.lang.Class parameterTypes[] = {};
					// Asks for the exact public signatures getAge() and setAge(int); a miss throws
					// NoSuchMethodException, and the catch falls back to a search by name and
					// count.
					theGetMethod =
						getBeanClass().getMethod("getAge", parameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					// findMethod returns null when nothing matches, so the getter passed to the
					// constructor below may be null.
					theGetMethod = findMethod(getBeanClass(), "getAge", 0);
				}
				java.lang.reflect.Method theSetMethod = null;
				try {
					java.lang.Class parameterTypes[] = { int.class };
					theSetMethod =
						getBeanClass().getMethod("setAge", parameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					theSetMethod = findMethod(getBeanClass(), "setAge", 1);
				}
				// The constructor checks that the pair fits together, such as the getter's return
				// type matching the setter's parameter; on IntrospectionException the catch
				// retries with getAge and setAge found by convention.
				propertyDescriptor =
					new PropertyDescriptor("age", theGetMethod, theSetMethod);
			} catch (Throwable exception) {
				handleException(exception);
				// If this also throws, propertyDescriptor stays null, setBound then throws
				// NullPointerException, and the outer catch lets the method return null.
				propertyDescriptor =
					new PropertyDescriptor("age", getBeanClass());
			}
			// Declares age as bound for tools that read the flag; nothing here makes MockBean fire
			// change events.
			propertyDescriptor.setBound(true);
		} catch (Throwable exception) {
			handleException(exception);
		}
		return propertyDescriptor;
	}

	/** Return the bankBalance java.beans.PropertyDescriptor */
	public java.beans.PropertyDescriptor bankBalancePropertyDescriptor() {
		PropertyDescriptor propertyDescriptor = null;
		try {
			try {
				java.lang.reflect.Method theGetMethod = null;
				try {
					java.lang.Class parameterTypes[] = {};
					theGetMethod =
						getBeanClass().getMethod(
							"getBankBalance",
							parameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					theGetMethod =
						findMethod(getBeanClass(), "getBankBalance", 0);
				}
				java.lang.reflect.Method theSetMethod = null;
				try {
					// The direct lookup needs a setter taking exactly BigDecimal; any other
					// parameter type is left to the name-and-count search.
					java.lang.Class parameterTypes[] = { java.math.BigDecimal.class };
					theSetMethod =
						getBeanClass().getMethod(
							"setBankBalance",
							parameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					theSetMethod =
						findMethod(getBeanClass(), "setBankBalance", 1);
				}
				// A setBankBalance found with no getBankBalance still gives a write-only
				// descriptor, since a null getter is accepted here.
				propertyDescriptor =
					new PropertyDescriptor(
						"bankBalance",
						theGetMethod,
						theSetMethod);
			} catch (Throwable exception) {
				handleException(exception);
				propertyDescriptor =
					new PropertyDescriptor("bankBalance", getBeanClass());
			}
			propertyDescriptor.setBound(true);
		} catch (Throwable exception) {
			handleException(exception);
		}
		return propertyDescriptor;
	}

	/** Return the firstName java.beans.PropertyDescriptor */
	public java.beans.PropertyDescriptor firstNamePropertyDescriptor() {
		PropertyDescriptor propertyDescriptor = null;
		try {
			try {
				java.lang.reflect.Method theGetMethod = null;
				try {
					java.lang.Class parameterTypes[] = {};
					theGetMethod =
						getBeanClass().getMethod(
							"getFirstName",
							parameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					theGetMethod =
						findMethod(getBeanClass(), "getFirstName", 0);
				}
				java.lang.reflect.Method theSetMethod = null;
				try {
					// String parameter, so a setFirstName taking another type is found only by the
					// name-and-count fallback.
					java.lang.Class parameterTypes[] = { String.class };
					theSetMethod =
						getBeanClass().getMethod(
							"setFirstName",
							parameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					theSetMethod =
						findMethod(getBeanClass(), "setFirstName", 1);
				}
				propertyDescriptor =
					new PropertyDescriptor(
						"firstName",
						theGetMethod,
						theSetMethod);
			} catch (Throwable exception) {
				handleException(exception);
				propertyDescriptor =
					new PropertyDescriptor("firstName", getBeanClass());
			}
			propertyDescriptor.setBound(true);
		} catch (Throwable exception) {
			handleException(exception);
		}
		return propertyDescriptor;
	}

	/** Return the liar java.beans.PropertyDescriptor */
	public java.beans.PropertyDescriptor liarPropertyDescriptor() {
		PropertyDescriptor propertyDescriptor = null;
		try {
			try {
				java.lang.reflect.Method theGetMethod = null;
				try {
					java.lang.Class parameterTypes[] = {};
					// A boolean getter uses the is prefix, so the direct lookup asks for isLiar(),
					// and the convention fallback also accepts isLiar for a boolean property.
					theGetMethod =
						getBeanClass().getMethod("isLiar", parameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					theGetMethod = findMethod(getBeanClass(), "isLiar", 0);
				}
				java.lang.reflect.Method theSetMethod = null;
				try {
					java.lang.Class parameterTypes[] = { boolean.class };
					theSetMethod =
						getBeanClass().getMethod("setLiar", parameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					theSetMethod = findMethod(getBeanClass(), "setLiar", 1);
				}
				propertyDescriptor =
					new PropertyDescriptor("liar", theGetMethod, theSetMethod);
			} catch (Throwable exception) {
				handleException(exception);
				propertyDescriptor =
					new PropertyDescriptor("liar", getBeanClass());
			}
			propertyDescriptor.setBound(true);
			Object values[] = {};
			// Attaches an empty enumerationValues attribute, so tools that read it find no named
			// values for liar.
			propertyDescriptor.setValue("enumerationValues", values);
		} catch (Throwable exception) {
			handleException(exception);
		}
		return propertyDescriptor;
	}

	/** Return the lastName java.beans.PropertyDescriptor */
	public java.beans.PropertyDescriptor lastNamePropertyDescriptor() {
		PropertyDescriptor propertyDescriptor = null;
		try {
			try {
				java.lang.reflect.Method theGetMethod = null;
				try {
					java.lang.Class parameterTypes[] = {};
					theGetMethod =
						getBeanClass().getMethod(
							"getLastName",
							parameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					theGetMethod = findMethod(getBeanClass(), "getLastName", 0);
				}
				java.lang.reflect.Method theSetMethod = null;
				try {
					// If getLastName returns something other than String, the constructor throws
					// and the convention lookup for lastName is tried.
					java.lang.Class parameterTypes[] = { String.class };
					theSetMethod =
						getBeanClass().getMethod(
							"setLastName",
							parameterTypes);
				} catch (Throwable exception) {
					handleException(exception);
					theSetMethod = findMethod(getBeanClass(), "setLastName", 1);
				}
				propertyDescriptor =
					new PropertyDescriptor(
						"lastName",
						theGetMethod,
						theSetMethod);
			} catch (Throwable exception) {
				handleException(exception);
				propertyDescriptor =
					new PropertyDescriptor("lastName", getBeanClass());
			}
			// Bound like the other four properties; liar alone also carries the enumerationValues
			// attribute.
			propertyDescriptor.setBound(true);
		} catch (Throwable exception) {
			handleException(exception);
		}
		return propertyDescriptor;
	}

	/* 
	 * Method to handle exceptions; exceptions are ignored.
	 */
	private void handleException(Throwable exception) {
	}
}
