/*
 * One command of a config, run against the shared configurator.
 */
package com.pelrofen.util.configurator;

public interface Action {

public abstract void executeIn(Configurator configurator) throws Exception;
}
