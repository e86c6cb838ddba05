/*
 * Holds one named config from the script: its commands, its content modifications and the configs
 * it inherits from. Configurator.process runs every command of the home config and then of each
 * inherited config, in list order. After all commands have run, it applies content modifications
 * in that same order.
 */
package com.pelrofen.util.configurator;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Config {
	public String name;
	public Vector inherits = new Vector();
	private Vector commands = new Vector();
	private Vector contentModification = new Vector();
public Config() {
	super();
}
public void addCommand(Action command) {
	commands.addElement(command);
}
public void addContentModification(ContentModification content) {
	contentModification.addElement(content);
}
public void addInherit(Config inherit) {
	inherits.addElement(inherit);
}
/**
 * Commands run in the order they were added, which is document order from the handler; an
 * exception from one stops the rest.
 */
public void executeAllIn(Configurator configurator) throws Exception {
	for (Enumeration e = getCommands().elements(); e.hasMoreElements(); ) {
		Action command = (Action) e.nextElement();
		command.executeIn(configurator);
		}
}
public Vector getCommands() {
	return commands;
}
public Vector getContentModification() {
	return contentModification;
}
public Vector getInherits() {
	return inherits;
}
public String getName() {
	return name;
}
/**
 * Returns this config followed by its direct inherits only; the inherited configs' own inherits
 * are not followed.
 */
public Vector inheritsWith() {
	Vector all = new Vector();
	all.addElement(this);
	
	for (Enumeration e = getInherits().elements(); e.hasMoreElements(); ) {
		Config config = (Config) e.nextElement();
		all.addElement(config);
		}
		
	return all;
}
/**
 * Called after all commands have run, so fileCopies already holds every source-to-destination pair
 * registered by CopyFile and CopyDirectories.
 */
public void modifyContentWith(Hashtable fileCopies, Configurator configurator) throws Exception {
	for (Enumeration e = getContentModification().elements(); e.hasMoreElements(); ) {
		ContentModification command = (ContentModification) e.nextElement();
		command.modifyContentWith(fileCopies, configurator);
		}
}
public void setCommands(Vector newCommands) {
	commands = newCommands;
}
public void setContentModification(Vector newContentModification) {
	contentModification = newContentModification;
}
public void setName(String newName) {
	name = newName;
}
public void setInherits(Vector newInherits) {
	inherits = newInherits;
}
}
