package com.pelrofen.devtools.urlregistrygeneration;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.HandlerBase;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.helpers.ParserFactory;

public abstract class UrlSpecGeneration {
	protected Vector pageEntries = new Vector();
	protected Configuration configuration;

public UrlSpecGeneration() {
	super();
}
protected void applyOverridesFor(PageEntry page) throws Exception {
	// Apply all overrides to this page
	for (Enumeration e = configuration.getOverrides().elements(); e.hasMoreElements(); ) {
		OverridePage override = (OverridePage) e.nextElement();
		if (override.matches(page))
			override.applyTo(page);
	}
}
/*
 * Create a page entry representing the given file contained in the given base directory and assign it as much 
 * info as it can determine.
 */
protected PageEntry createPageForFile(File baseDirectory, String filename) {
	// Description and TargetDate is not available from the filename
	
	PageEntry page = configuration.createPageEntry();
	page.setFullFilename(filename);
	
	// Determine relative filename from base directory
	int baseStringSize = baseDirectory.getPath().length();
	// Assumes filename starts with the base directory path plus one separator; a name shorter than
	// that throws StringIndexOutOfBoundsException.
	String relativeFilename = filename.substring(baseStringSize + 1); // Additional 1 for slash following basedirectory
	// Backslashes become forward slashes so the URL part is the same whatever separator the path
	// used.
	String relativeUrl = relativeFilename.replace('\\', '/');
	page.setUrlName(configuration.getUrlBase() + '/' + relativeUrl);

	// Page ID is the file's name after the last separator, with underscores removed and following characters capitalised
	String stem = filename.substring( filename.lastIndexOf(File.separatorChar) + 1, filename.lastIndexOf('.'));
	// Starting as '_' capitalises the first character, so "my_page_list" gives "MyPageList".
	char lastChar = '_';
	String buildingPageId = "";
	for (int i = 0; i < stem.length(); i++) {
		char found = stem.charAt(i);
		if (lastChar == '_')
			found = Character.toUpperCase(found);
		// Runs of underscores are all dropped, and the character after the last one is
		// capitalised.
		if (found != '_')
			buildingPageId += found;
		lastChar = found;
	}
	page.setPageId(buildingPageId);
	
	return page;
	}
/**
 * Checks that the pages which have been parsed are valid.
 */
protected void ensurePagesAreValid() throws Exception {
	// Ensure all unique page Ids
	ensureUniquePageIds();
}
/**
 * Only warns, never throws; the first page with a given ID is kept and later duplicates stay in
 * pageEntries.
 */
protected void ensureUniquePageIds() throws Exception {
	// Warns about pages which share a page ID

	Hashtable pageIds = new Hashtable();
	for (Enumeration e = pageEntries.elements(); e.hasMoreElements(); ) {
		PageEntry page = (PageEntry) e.nextElement();
		String pageId = page.getPageId();
		// A null page ID would make Hashtable.get throw NullPointerException.
		if (pageIds.get(pageId) != null) {
			System.out.println("Warning: 2 pages with same pageId: " + pageId);
			}
		else
			pageIds.put(pageId, page);
		}
	}
/*
 * Generate and return the specification.
 */
protected abstract String generateSpec();
protected Configuration parse(File configurationFile) throws Exception {
	ConfigurationHandler handler = new ConfigurationHandler();
	try (Reader reader = new FileReader(configurationFile)) {
		parse(reader, handler);
		}
	
	return handler.getConfiguration();
	}
/**
 * SAX 1 API: the parser class is loaded by name and must be on the classpath, or makeParser
 * throws.
 */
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
/**
 * Analyze all pages in the directory and below.
 */
public void process(String directoryName) throws Exception {
	System.out.println("Processing contents of: " + directoryName + "...");
	File directory = new File(directoryName);
	// A path that exists but is a regular file is reported as a missing directory.
	if (directory.exists() && directory.isDirectory())
		processDirectory(directory, directory);
	else throw new Exception("No such directory named: " + directoryName);
}
/**
 * Process all pages in the given directory and lower.
 */
public void processDirectory(File baseDirectory, File directory) throws Exception {
	// list() returns null on I/O error or when the path is not a directory; that directory is then
	// skipped silently.
	String[] files = directory.list();
	
	if (files == null)
		return;
	
	for (int i = 0; i < files.length; i++) {
		String filename = files[i];
		File file = new File(directory.getPath() + File.separator + filename);
		// The extension match is case-insensitive, and the dot is added here, so the configured
		// extension must not include it.
		if (file.isFile() && filename.toLowerCase().endsWith('.' + configuration.getPageFileExtension().toLowerCase()))
			processPageFile(baseDirectory, file.getPath());
		else if (file.isDirectory())				 
			processDirectory(baseDirectory, file);
		}
	}
/**
 * Analyze the given page and register it in the page entries list.
 */
protected abstract void processPage(PageEntry page) throws Exception;
/**
 * Analyze the given page and register it in the page entries list.
 */
protected void processPageFile(File baseDirectory, String filename) throws Exception {
	// Create page for file
	PageEntry page = createPageForFile(baseDirectory, filename);

	// Delegate further processing to subclass
	processPage(page);
	}
/**
 * validateConfiguration runs only after a successful parse, so subclasses can rely on
 * configuration being set.
 */
public void readConfiguration(String configurationFilename) throws Exception {
	configuration = parse(new File(configurationFilename));
	validateConfiguration();
	}
public void saveSpec(String filename) throws Exception {
	// Duplicate IDs are checked before the file is opened, so an exception here leaves any
	// existing file untouched.
	ensurePagesAreValid();

	System.out.println("Saving to file: " + filename);
	FileWriter writer = new FileWriter(filename);
	writer.write(generateSpec());
	// If generateSpec or write throws, the writer is never closed.
	writer.close();
	
	System.out.println("Found: " + pageEntries.size() + " pages");
	}
protected boolean shouldIgnorePage(PageEntry page) throws Exception {
	// Return if we should not process this page at all
	for (Enumeration e = configuration.getIgnores().elements(); e.hasMoreElements(); ) {
		IgnorePage ignorePage = (IgnorePage) e.nextElement();
		// The first matching ignore rule is enough; the rest are not checked.
		if (ignorePage.matches(page))
			return true;
		}
	
	return false;
	}
/**
 * Ensure all settings in configuration are valid.
 * Subclasses should override this to perform additional validation.
 */
protected void validateConfiguration() throws Exception {
	}
}
