/*
 * Holds name and value strings, both empty by default, and a list; the no-argument constructor
 * lets reflection create it as a nested bean.
 */
package com.pelrofen.util.dom.tests;

import java.util.ArrayList;
import java.util.List;

public class OtherNiftyBean {
	private String name = "";
	private String value = "";
	private List list = new ArrayList();
	
	public OtherNiftyBean() {
		super();
	}

	public OtherNiftyBean(String name, String value, List list) {
		super();
		this.name = name;
		this.value = value;
		this.list = list;
	}

	public String getName() {
		return name;
	}

	/**
	 * Introspection names this property niftyList after the accessors, not list after the field.
	 */
	public List getNiftyList() {
		return list;
	}

	public String getValue() {
		return value;
	}

	public void setName(String string) {
		name = string;
	}

	public void setNiftyList(List list) {
		this.list = list;
	}

	public void setValue(String string) {
		value = string;
	}

}
