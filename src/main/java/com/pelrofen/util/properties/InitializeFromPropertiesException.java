/*
 * Checked exception that carries only an optional message, with no cause or other state.
 */
package com.pelrofen.util.properties;

public class InitializeFromPropertiesException extends Exception {

	public InitializeFromPropertiesException() {
		super();
	}

	public InitializeFromPropertiesException(String message) {
		super(message);
	}

}
