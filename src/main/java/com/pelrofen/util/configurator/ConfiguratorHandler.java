/*
 * Builds a Configuration from SAX events on the configurator script. startElement creates the
 * Configuration, the Config being built, each Substitute, and the copy and clear commands from
 * their attributes. endElement fills in names, inherits, match and substitution text from the
 * collected character data, and attaches finished configs and substitutes. Tags compare ignoring
 * case, and unknown tags are ignored. State lives in the building fields, so elements must nest as
 * configuration, then config, then substitute.
 */
package com.pelrofen.util.configurator;

import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;
import org.xml.sax.SAXException;

/**
 * Parses the configurator XML file into a Configuration.
 */
public class ConfiguratorHandler extends HandlerBase {
	private static final String CONFIGURATION_TAG = "configuration";
	private static final String CONFIG_TAG = "config";
	private static final String NAME_TAG = "name";
	private static final String INHERIT_TAG = "inherit";
	private static final String COPY_DIRECTORIES_TAG = "copyDirectories";
	private static final String COPY_FILE_TAG = "copyFile";
	private static final String CLEAR_DIRECTORY_TAG = "clearDirectory";
	private static final String SUBSTITUTE_TAG = "substitute";
	private static final String MATCH_TAG = "match";
	private static final String SUBSTITUTION_TAG = "substitution";
	private static final String SOURCE_ATTRIBUTE = "source";
	private static final String DESTINATION_ATTRIBUTE = "destination";

	private String currentElement;
	/**
	 * Text gathered since the most recent start tag; endElement reads it trimmed.
	 */
	private String contents;
	public Configuration configuration;
	private Config buildingConfig;
	private Substitute buildingSubstitute;
public ConfiguratorHandler() {
	super();
}
/**
 * Receive notification of character data.
 */
public void characters(char[] ch, int start, int length) {
	// The parser may deliver one element's text in several chunks, so each chunk is appended
	// rather than assigned.
	contents += new String(ch, start, length);
	}
/**
 * End an element.
 */
public void endElement(String name) throws SAXException {
	String trimmedContents = contents.trim();
	
	if (name.equalsIgnoreCase(NAME_TAG))
		// buildingConfig name
		buildingConfig.setName(trimmedContents);
	else if (name.equalsIgnoreCase(INHERIT_TAG)) {
		// buildingConfig inherit
		Config config = configuration.getConfigNamed(trimmedContents);
		// An inherited config must be defined earlier in the file.
		if (config == null)
			throw new SAXException("No inherited config named: " + trimmedContents);
		// Each inherit element appends, so written order sets preference: Configurator.findScore
		// uses this index, with a lower index meaning more preferred.
		buildingConfig.addInherit(config);
		}
	else if (name.equalsIgnoreCase(CONFIGURATION_TAG)) {
		}
	else if (name.equalsIgnoreCase(CONFIG_TAG)) {
		// buildingConfig config
		configuration.addConfig(buildingConfig);
		// The config is registered only when it closes, so an inherit inside it cannot name
		// itself; clearing the field ends its scope.
		buildingConfig = null;
		}
	else if (name.equalsIgnoreCase(MATCH_TAG)) {
		// buildingSubstitute match
		buildingSubstitute.setMatch(trimmedContents);
		}
	else if (name.equalsIgnoreCase(SUBSTITUTION_TAG)) {
		// buildingSubstitute substitution
		buildingSubstitute.setSubstitution(trimmedContents);
		}
	else if (name.equalsIgnoreCase(SUBSTITUTE_TAG)) {
		// buildingConfig substitute
		buildingConfig.addContentModification(buildingSubstitute);
		// The substitute joins the current config's content modifications, which run only after
		// all copy commands.
		buildingSubstitute = null;
		}
	}
/**
 * Start an element.
 */
public void startElement(String name, AttributeList atts) {
	currentElement = name;
	// Reset at every start tag, so text written before a child element is discarded.
	contents = new String();
	
	if (name.equalsIgnoreCase(CONFIGURATION_TAG)) {
		// New configurator
		configuration = new Configuration();
		}
	else if (name.equalsIgnoreCase(CONFIG_TAG)) {
		// config
		buildingConfig = new Config();
		}
	else if (name.equalsIgnoreCase(COPY_DIRECTORIES_TAG)) {
		// copyDirectories
		String source = atts.getValue(SOURCE_ATTRIBUTE);
		// AttributeList.getValue gives null when the attribute is absent.
		String destination = atts.getValue(DESTINATION_ATTRIBUTE);
		buildingConfig.addCommand(new CopyDirectories(source, destination));
		}
	else if (name.equalsIgnoreCase(COPY_FILE_TAG)) {
		// copyFile
		String source = atts.getValue(SOURCE_ATTRIBUTE);
		String destination = atts.getValue(DESTINATION_ATTRIBUTE);
		buildingConfig.addCommand(new CopyFile(source, destination));
		}
	else if (name.equalsIgnoreCase(CLEAR_DIRECTORY_TAG)) {
		// clearDirectory
		String destination = atts.getValue(DESTINATION_ATTRIBUTE);
		buildingConfig.addCommand(new ClearDirectory(destination));
		}
	else if (name.equalsIgnoreCase(SUBSTITUTE_TAG)) {
		// substitute
		String source = atts.getValue(SOURCE_ATTRIBUTE);
		String destination = atts.getValue(DESTINATION_ATTRIBUTE);
		// Kept open until its end tag so that the match and substitution children can fill it. The
		// two arguments are source and destination patterns of the form "*.ext". For example,
		// "*.htm" matches any copied source ending in ".htm".
		buildingSubstitute = new Substitute(source, destination);
		}
	else {
		// Unknown tag.. ignore		
		}
	}
}
