/*
 * Keeps the configs parsed from the script in document order and looks one up by name.
 */
package com.pelrofen.util.configurator;

import java.util.Enumeration;
import java.util.Vector;

public class Configuration {
	private Vector configs = new Vector();
public Configuration() {
	super();
}
public void addConfig(Config config) {
	configs.addElement(config);
}
/*
 * Return the config with the given name.
 */
public Config getConfigNamed(String configName) {
	for (Enumeration e = getConfigs().elements(); e.hasMoreElements(); ) {
		Config config = (Config) e.nextElement();
		// Names compare ignoring case and the first match wins.
		if (config.getName().equalsIgnoreCase(configName))
			return config;
		}
	
	// Null means no such config; the inherit handler and Configurator.process turn it into an
	// error.
	return null;
	}
public Vector getConfigs() {
	return configs;
}
public void setConfigs(Vector newConfigs) {
	configs = newConfigs;
}
}
