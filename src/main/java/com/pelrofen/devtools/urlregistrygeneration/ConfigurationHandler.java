/*
 * Builds a Configuration from SAX events of the configuration XML. startElement creates the object
 * for a container tag and resets the text buffer, and characters appends text. endElement either
 * stores the finished container in the Configuration or copies the trimmed text of a leaf tag into
 * the field of whichever container is open. Tag names are compared case-insensitively. The root
 * tag must open first, because it creates the Configuration that every later endElement writes
 * into.
 */
package com.pelrofen.devtools.urlregistrygeneration;

import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;

/**
 * User configuration file reader
 *<br>
 * @see UrlRegistryGeneration
 */
public class ConfigurationHandler extends HandlerBase
    implements UrlRegistryTags, ConfigurationTags {
    /**
     * The name of the xml tag we are building from
     */
    private String currentElement;
    /**
     * The contents in between the open and closing of the xml tag we are building from
     */
    private String contents;
    /**
     * The configuration we are building
     */
    private Configuration configuration;
    /**
     * The page entry we're inside
     */
    private PageEntry    buildingPageEntry;
    /**
     * Like buildingPageEntry, these are non-null only between the start and end of their own tag,
     * which is how endElement tells which parent a shared child tag belongs to.
     */
    private OverridePage buildingOverridePage;
    private IgnorePage   buildingIgnorePage;

    public void characters (char[] ch, int start, int length) {
        // SAX may deliver one text node in several calls, so text is appended rather than
        // replaced.
        contents += new String(ch, start, length);
    }
    /**
     * Overrides HandlerBase
     */
    public void endElement(String name) {
        // contents holds only text seen since the latest startElement, so for a leaf like
        // <urlBase> /site </urlBase> this gives "/site".
        String trimmedContents = contents.trim();
        if (name.equalsIgnoreCase(DEFAULT_PAGE_ENTRY)) {
            configuration.setDefaultPageEntry(buildingPageEntry);
            // The container is handed over and the field cleared, so a later shared child tag with
            // no open parent reaches the warning branch.
            buildingPageEntry = null;
        } else if (name.equalsIgnoreCase(OVERRIDE_DEFAULT_PAGE_ENTRY)) {
            configuration.addOverride(buildingOverridePage);
            buildingOverridePage = null;
        } else if (name.equalsIgnoreCase(IGNORE_PAGE)) {
            configuration.addIgnore(buildingIgnorePage);
            buildingIgnorePage = null;
        } else if (name.equalsIgnoreCase(ConfigurationTags.NAME)) {
            configuration.setName(trimmedContents);
        } else if (name.equalsIgnoreCase(ConfigurationTags.SERVER_NAME)) {
            configuration.setServerName(trimmedContents);
        } else if (name.equalsIgnoreCase(ConfigurationTags.URL_BASE)) {
            configuration.setUrlBase(trimmedContents);
        } else if (name.equalsIgnoreCase(ConfigurationTags.PAGE_FILE_EXTENSION)) {
            configuration.setPageFileExtension(trimmedContents);
        } else if (name.equalsIgnoreCase(ConfigurationTags.PREPEND_TO_REGISTRY)) {
            configuration.setPrependToRegistry(trimmedContents);
        ////////////////// PageEntry details //////////////////////////////////
        } else if (name.equalsIgnoreCase(UrlRegistryTags.LOCALE)) {
            // Locale and website id are stored only on buildingPageEntry, which is set only inside
            // defaultPage.
            buildingPageEntry.setLocale(trimmedContents);
        } else if (name.equalsIgnoreCase(UrlRegistryTags.WEBSITE_ID)) {
            buildingPageEntry.setWebsiteId(trimmedContents);
        } else if (name.equalsIgnoreCase(UrlRegistryTags.PAGE_ID)) {
            // A page id child is taken as the override's replacement id, not as a match pattern;
            // matching by id uses matchPageId.
            buildingOverridePage.setOverridePageId(trimmedContents);
        } else if (name.equalsIgnoreCase(UrlRegistryTags.PAGE_SERVE_RULE)) {
            // The default entry is checked before an override, so if both were open the rule would
            // go to the default entry.
            if (buildingPageEntry != null) {
                buildingPageEntry.setPageServeRule(trimmedContents);
            } else if (buildingOverridePage != null) {
                buildingOverridePage.setOverridePageServeRule(trimmedContents);
            } else {
                System.out.println("Warning no parents set up to handle xml tag: "+name);
            }
        } else if (name.equalsIgnoreCase(MATCH_PAGE_ID)) {
            if (buildingOverridePage != null) {
                buildingOverridePage.setMatchPageId(trimmedContents);
            } else if (buildingIgnorePage != null) {
                buildingIgnorePage.setMatchPageId(trimmedContents);
            } else {
                System.out.println("Warning no parents set up to handle xml tag: "+name);
            }
        } else if (name.equalsIgnoreCase(MATCH_URL)) {
            if (buildingOverridePage != null) {
                buildingOverridePage.setMatchUrl(trimmedContents);
            } else if (buildingIgnorePage != null) {
                buildingIgnorePage.setMatchUrl(trimmedContents);
            } else {
                System.out.println("Warning no parents set up to handle xml tag: "+name);
            }
        } else if (name.equalsIgnoreCase(URL_REGISTRY_CONFIGURATION)) {
            // root element, nothing to finish
        } else {
            System.out.println("Warning unexpected xml tag: "+name);
        }
    }
    /**
     * The configuration that this handler built
     */
    public Configuration getConfiguration() {
        return configuration;
    }
    /**
     * Overrides HandlerBase
     */
    public void startElement(String name, AttributeList attlist) {
        currentElement = name;
        // Resetting here drops text from earlier siblings and any parent text that came before
        // this child.
        contents       = new String();

        if (name.equalsIgnoreCase(URL_REGISTRY_CONFIGURATION)) {
            configuration = new Configuration();
        } else if (name.equalsIgnoreCase(DEFAULT_PAGE_ENTRY)) {
            buildingPageEntry = new PageEntry();
        } else if (name.equalsIgnoreCase(OVERRIDE_DEFAULT_PAGE_ENTRY)) {
            buildingOverridePage = new OverridePage();
        } else if (name.equalsIgnoreCase(IGNORE_PAGE)) {
            buildingIgnorePage = new IgnorePage();
        }
    }
}
