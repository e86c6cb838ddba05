/*
 * Empty bean with no properties, used alongside its subclass in bean arrays.
 */
package com.pelrofen.util.dom.tests;

public class SuperClassBean {

	public SuperClassBean() {
		super();
	}

}
