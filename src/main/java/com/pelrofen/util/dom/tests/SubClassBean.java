/*
 * Adds a double playerAverage property to whatever SuperClassBean already exposes.
 */
package com.pelrofen.util.dom.tests;

public class SubClassBean extends SuperClassBean {
	private double playerAverage;

	public double getPlayerAverage() {
		return playerAverage;
	}

	public void setPlayerAverage(double d) {
		playerAverage = d;
	}

}
