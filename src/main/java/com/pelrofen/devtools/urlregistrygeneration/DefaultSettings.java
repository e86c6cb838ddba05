/*
 * Plain holder for four string settings: locale, website id, page serve rule and url name prefix.
 * Each has a getter and a setter, with no validation or defaults.
 */
package com.pelrofen.devtools.urlregistrygeneration;

public class DefaultSettings {
    /**
     * The fields are package-private, so classes in this package can also read them without the
     * getters.
     */
    String locale;
    String websiteId;
    String pageServeRule;
    String urlNamePrepend;
    public String getLocale() {
        return locale;
    }
    public String getPageServeRule() {
        return pageServeRule;
    }
    public String getUrlNamePrepend() {
        return urlNamePrepend;
    }
    public String getWebsiteId() {
        return websiteId;
    }
    public void setLocale(String newLocale) {
        locale = newLocale;
    }
    public void setPageServeRule(String newPageServeRule) {
        pageServeRule = newPageServeRule;
    }
    public void setUrlNamePrepend(String newUrlNamePrepend) {
        urlNamePrepend = newUrlNamePrepend;
    }
    public void setWebsiteId(String newWebsiteId) {
        websiteId = newWebsiteId;
    }
}
