/*
 * Holds the values of one url element in the registry file plus the file name it came from, and
 * inherits the match fields of PageAction.
 */
package com.pelrofen.devtools.urlregistrygeneration;

/**
 * Properties comprising a url registry file stanza
 *<br>
 * @see UrlRegistryGeneration
 */
public class PageEntry extends PageAction implements Cloneable {
    String urlName;
    String locale;
    String websiteId;
    String pageId;
    String pageServeRule;
    /**
     * fullFilename is stored here but not written by UrlRegistryGeneration.generateSpec.
     */
    String fullFilename;
    public PageEntry() {
        super();
    }
    /**
     * Made public so Configuration.createPageEntry can copy the default entry; the copy is
     * shallow, but every field is a String, so setters on the copy leave the default unchanged.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    public String getFullFilename() {
        return fullFilename;
    }
    public String getLocale() {
        return locale;
    }
    public String getPageId() {
        return pageId;
    }
    public String getPageServeRule() {
        return pageServeRule;
    }
    public String getUrlName() {
        return urlName;
    }
    public String getWebsiteId() {
        return websiteId;
    }
    public void setFullFilename(String newFullFilename) {
        fullFilename = newFullFilename;
    }
    public void setLocale(String newLocale) {
        locale = newLocale;
    }
    public void setPageId(String newPageId) {
        pageId = newPageId;
    }
    public void setPageServeRule(String newPageServeRule) {
        pageServeRule = newPageServeRule;
    }
    public void setUrlName(String newUrlName) {
        urlName = newUrlName;
    }
    public void setWebsiteId(String newWebsiteId) {
        websiteId = newWebsiteId;
    }
}
