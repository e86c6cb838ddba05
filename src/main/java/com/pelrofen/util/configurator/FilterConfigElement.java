package com.pelrofen.util.configurator;

/**
 * Holds the source template, destination file and config file name for one filter pair; the fields
 * are public and can also be set without the setters.
 */
public class FilterConfigElement {
  public String source;
  public String destination;
  public String configName;

  /**
   * Create a new FilterConfigElement
   */
  public FilterConfigElement(String initialSource, String initialDestination, String initialConfigName) {
    // Each value passes through its setter, so a subclass that overrides a setter also sees the
    // constructor's values; null is stored as given.
    setSource(initialSource);
    setDestination(initialDestination);
    setConfigName(initialConfigName);
  }

  /**
   * @return the config file to be used with this filter pair
   */
  public String getConfigName() {
    return configName;
  }

  /**
   * @return the destination file that corresponds to the template directory
   */
  public String getDestination() {
    return destination;
  }

  /**
   * @return an input template file
   */
  public String getSource() {
    return source;
  }

  /**
   * Set the config
   */
  public void setConfigName(String newConfigName) {
    configName = newConfigName;
  }

  /**
   * Set the destination
   */
  public void setDestination(String newDestination) {
    destination = newDestination;
  }

  /**
   * Set the source
   */
  public void setSource(String newSource) {
    source = newSource;
  }
}
