package com.pelrofen.devtools.testmetrics.tests;

/**
 * A type in a test package for TestMetricsTest to measure: two public test methods, a hidden one,
 * a helper and a nested class.
 */
public class SampleTests {
	public void testOne() {
	}

	public void testTwo() {
	}

	/**
	 * Package-private, so not counted as a test method.
	 */
	void testHidden() {
	}

	public void helper() {
	}

	class Nested {
	}
}
