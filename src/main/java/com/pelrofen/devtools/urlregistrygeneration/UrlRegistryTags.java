package com.pelrofen.devtools.urlregistrygeneration;

/**
 * xml tags used in the url registry file
 *<br>
 * @see UrlRegistryGeneration
 */
public interface UrlRegistryTags {
    /**
     * Element names written into the generated registry. All of them are lower case, unlike the
     * configuration tags.
     */
    String URLS             = "urls";
    String URL              = "url";
    String URL_NAME         = "urlname";
    String LOCALE           = "locale";
    String WEBSITE_ID       = "websiteid";
    String PAGE_ID          = "pageid";
    String PAGE_SERVE_RULE  = "pageserverule";
}
