/*
 * Holds a container name and an array of SuperClassBean; XMLToBean fills an array-typed property
 * like this from the list element's element children.
 */
package com.pelrofen.util.dom.tests;

public class ArrayContainerBean {
	private String containerName;
	private SuperClassBean[] superClassBeans;
	
	public String getContainerName() {
		return containerName;
	}

	public SuperClassBean[] getSuperClassBeans() {
		return superClassBeans;
	}

	public void setContainerName(String string) {
		containerName = string;
	}

	public void setSuperClassBeans(SuperClassBean[] beans) {
		superClassBeans = beans;
	}

}
