/*
 * Plain JavaBean with five private properties, each read by a getter and written by a setter, for
 * introspection tests.
 */
package com.pelrofen.util.properties.tests;

import java.math.BigDecimal;

/**
 * The bean that MockBeanBeanInfo describes.
 */
public class MockBean {
	private int age;
	private BigDecimal bankBalance;
	private String firstName;
	private String lastName;
	private boolean liar;

	public int getAge() {
		return age;
	}

	public BigDecimal getBankBalance() {
		return bankBalance;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	/**
	 * The is prefix lets introspection report this boolean as the readable property liar.
	 */
	public boolean isLiar() {
		return liar;
	}

	public void setAge(int i) {
		age = i;
	}

	public void setBankBalance(BigDecimal decimal) {
		bankBalance = decimal;
	}

	public void setFirstName(String string) {
		firstName = string;
	}

	public void setLastName(String string) {
		lastName = string;
	}

	public void setLiar(boolean b) {
		liar = b;
	}

}
