package com.pelrofen.util.configurator;

import java.io.FileReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.HandlerBase;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.helpers.ParserFactory;

public class Configurator {
	private static final String DEFAULT_SCRIPT_DIRECTORY = "\\\\fileserver.example\\shared\\deploy scripts";

	private String configName;
	private String configuratorFile;
	private Configuration configuration;
	private Config homeConfig;
	protected PrintStream out = System.out;
	Hashtable fileCopies = new Hashtable();	
	/*
	 * Constant used by findScore to represent no match was found for a config.
	 */
	private static final int NO_MATCH_SCORE = Integer.MAX_VALUE;
public Configurator(String configuratorFile, String configName) {
	this.configuratorFile = configuratorFile;
	this.configName = configName;
}
/*
 * Return the score for the given config name.  The score is the
 * index into the configuration's relevant inherits vector.  This
 * means that the lowest score indicates more preferred and the
 * highest score indicates least preferred.
 * 
 * Returns NO_MATCH_SCORE indiciting that the config was not the
 * home or an inherited.
 * Returns -2 for the home config.
 */
private int findScore(String configName) {
	// An unknown name gives null, which matches neither the home config nor any inherit, so it
	// scores NO_MATCH_SCORE.
	Config config = configuration.getConfigNamed(configName);
	// -2 sits below every inherit index of 0 or more, so the home config beats all inherits.
	if (config == homeConfig)
		return -2;
	// The first inherit gets index 0, so earlier inherits are preferred over later ones.
	int index = homeConfig.getInherits().indexOf(config);
	
	if (index == -1)
		index = NO_MATCH_SCORE;
	
	return index;
	}
/*
 * Answers true if the given config is the home or an inherited.
 */
public boolean isHomeOrInherited(String configName) {
	return findScore(configName) != NO_MATCH_SCORE;
	}
/*
 * Return true if the 1st named config is preferred over the 2nd named config.
 * Both named config should be the home or an inherited.  If both the same then 
 * returns false.
 */
public boolean isPreferred(String configName, String comparedWith) {
	int configScore = findScore(configName);
	int comparedWithScore = findScore(comparedWith);

	// Equal scores give false, so a config is never preferred over itself, and two non-matching
	// configs are never preferred either.
	return configScore < comparedWithScore;
	}
/**
 * Run the configurator with the script file and config name given in the arguments.
 * @param args java.lang.String[]
 */
public static void main(String[] args) throws Exception {
	if (args.length != 2) {
		showUsageMsg();
		System.exit(1);
		}
		
	String configuratorFile = args[0];
	String configName = args[1];

	Configurator configurator = new Configurator(configuratorFile, configName);	
	configurator.process();
	}
private void parse(Reader reader, HandlerBase handler) throws Exception {
	try {
		InputSource is = new InputSource(reader);
		String parsername = "org.apache.xerces.parsers.SAXParser";

		Parser parser = ParserFactory.makeParser(parsername);
		// External entities are not resolved
		parser.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		parser.setDocumentHandler(handler);
		parser.parse (is);
	} catch (Exception e) {
		throw e;
		}
	}
protected Configuration parse(String filename) throws Exception {
	ConfiguratorHandler handler = new ConfiguratorHandler();
	try (Reader reader = new FileReader(filename)) {
		parse(reader, handler);
		}
	
	return handler.configuration;
	}
/*
 * Perform this configurator.
 */
public void process() throws Exception {
	out.println("Parsing script: " + configuratorFile);
	// homeConfig is set only after parsing; findScore and the handlers depend on it.
	configuration = parse(configuratorFile);
	homeConfig = configuration.getConfigNamed(configName);
	if (homeConfig == null)
		throw new Exception("No home config named: " + configName);

	out.println("Home config: " + homeConfig.getName());
	
	// Show inherit chain
	out.print("Inherit chain: ");
	for (Enumeration e = homeConfig.getInherits().elements(); e.hasMoreElements(); ) {
		Config config = (Config) e.nextElement();
		out.print(config.getName());
		if (e.hasMoreElements())
			out.print(", ");				
		}
	out.println();
	out.println();
	
	// Execute commands for home and inherited configs
	for (Enumeration e = homeConfig.inheritsWith().elements(); e.hasMoreElements(); ) {
		Config config = (Config) e.nextElement();
		config.executeAllIn(this);
		}
		
	out.println();		
	out.println("Applying content modification to destination files...");
	for (Enumeration e = homeConfig.inheritsWith().elements(); e.hasMoreElements(); ) {
		Config config = (Config) e.nextElement();
		config.modifyContentWith(fileCopies, this);
		}
		
	out.println("Configurator Finished!!");
	}
/*
 * Register a new candidate for file replacement.
 */
public void registerFileCopy(String source, String destination) {
	// Keyed by source, so copying the same source twice keeps only the last destination.
	fileCopies.put(source, destination);
	}
private static void showUsageMsg() { 
	System.out.println("Usage: configurator configuratorXMLFile configName");
}
}
