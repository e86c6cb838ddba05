package com.pelrofen.devtools.urlregistrygeneration;

import java.util.Vector;

/**
 * Carries around the user supplied configuration
 *<br>
 * @see UrlRegistryGeneration
 */
public class Configuration {
    /**
     * The unique name of the project, to be associated with the url registry file produced by this generation
     */
    private String name;
    /**
     * Default settings for each page entry entry
     */
    private PageEntry defaultPageEntry;
    /**
     * settings which override defaults for pages matching pageid or url
     */
    private Vector overrides;
    /**
     * Pages to leave out of url registry enty entirely
     */
    private Vector ignores;
    /**
     * Server name to prepend to full url links
     */
    private String serverName;
    /**
     * Base url path to prepend to full url links
     */
    private String urlBase;
    /**
     * Holds the settings read from the configuration file by ConfigurationHandler.
     */
    private String pageFileExtension;
    private String prependToRegistry = DEFAULT_PREPEND_TO_REGISTRY;
    /**
     * A static compile-time constant, so the instance initializer above can use it even though it
     * is declared later.
     */
    private static final String DEFAULT_PREPEND_TO_REGISTRY = "";

    /**
     * Both lists start empty, so addIgnore and addOverride work without calling the setters first.
     */
    public Configuration() {
        super();
        overrides = new Vector();
        ignores   = new Vector();
    }

    public void addIgnore(IgnorePage aPageIgnore) {
        getIgnores().addElement(aPageIgnore);
    }
    public void addOverride(OverridePage aPageOverride) {
        getOverrides().addElement(aPageOverride);
    }
    /**
     * Each page gets its own shallow copy of the default entry, so setting page values never
     * changes the default. setDefaultPageEntry must be called first. Returns null if cloning
     * fails.
     */
    public PageEntry createPageEntry() {
        try {
            return (PageEntry) getDefaultPageEntry().clone();
        } catch (CloneNotSupportedException e) {
            System.out.println("createPageEntry:"+e);
            return null;
        }
    }
    public PageEntry getDefaultPageEntry() {
        return defaultPageEntry;
    }
    public Vector getIgnores() {
        return ignores;
    }
    public String getName() {
        return name;
    }
    public Vector getOverrides() {
        return overrides;
    }
    public String getPageFileExtension() {
        return pageFileExtension;
    }
    public String getPrependToRegistry() {
        return prependToRegistry;
    }
    public String getServerName() {
        return serverName;
    }
    public String getUrlBase() {
        return urlBase;
    }
    public void setDefaultPageEntry(PageEntry aPageEntry) {
        this.defaultPageEntry = aPageEntry;
    }
    /**
     * The given vector is kept by reference, not copied.
     */
    public void setIgnores(Vector newIgnores) {
        ignores = newIgnores;
    }
    public void setName(String newName) {
        name = newName;
    }
    public void setOverrides(Vector newOverrides) {
        overrides = newOverrides;
    }
    public void setPageFileExtension(String newPageFileExtension) {
        pageFileExtension = newPageFileExtension;
    }
    public void setPrependToRegistry(String newPrependToRegistry) {
        this.prependToRegistry = newPrependToRegistry;
    }
    public void setServerName(String newServerName) {
        serverName = newServerName;
    }
    public void setUrlBase(String newUrlBase) {
        urlBase = newUrlBase;
    }
}
