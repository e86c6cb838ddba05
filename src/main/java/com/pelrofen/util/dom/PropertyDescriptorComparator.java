/*
 * Compares property descriptors by name with String.compareTo, so "age" sorts before "bankBalance"
 * and uppercase names sort before lowercase.
 */
package com.pelrofen.util.dom;

import java.beans.PropertyDescriptor;
import java.util.Comparator;

/**
 * Orders property descriptors by property name.
 */
public class PropertyDescriptorComparator implements Comparator<PropertyDescriptor> {

  public int compare(PropertyDescriptor first, PropertyDescriptor second) {
    return first.getName().compareTo(second.getName());
  }
}
