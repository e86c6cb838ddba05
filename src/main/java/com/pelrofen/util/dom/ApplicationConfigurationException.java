package com.pelrofen.util.dom;

/**
 * This exception is thrown when the application configuration is
 * missing or contains illegal data.
 */
public class ApplicationConfigurationException extends RuntimeException {

  /**
   * Create a ApplicationConfigurationException with the given detail message.
   */
  public ApplicationConfigurationException(String s) {
    // Unchecked, so callers are not forced to declare or catch it.
    super(s);
  }
}
