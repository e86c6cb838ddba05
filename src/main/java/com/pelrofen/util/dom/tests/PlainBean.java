/*
 * Holds an address, city and moving date. In the XMLToBean person sample, movingDate text is
 * parsed as a Date, and tags with no matching setter, such as firstName, are skipped.
 */
package com.pelrofen.util.dom.tests;

import java.util.Date;

public class PlainBean {
	private String address;
	private String city;
	private Date movingDate;

	public PlainBean() {
		super();
	}

	public PlainBean(String address, String city, Date movingDate) {
		super();
		this.address = address;
		this.city = city;
		this.movingDate = movingDate;
	}

	public String getAddress() {
		return address;
	}

	public String getCity() {
		return city;
	}

	public Date getMovingDate() {
		return movingDate;
	}

	public void setAddress(String string) {
		address = string;
	}

	public void setCity(String string) {
		city = string;
	}

	public void setMovingDate(Date date) {
		movingDate = date;
	}

}
