/*
 * Element names of the configuration XML that ConfigurationHandler compares case-insensitively:
 * the root, the top-level settings, and the defaultPage, overridePage and ignorePage containers.
 */
package com.pelrofen.devtools.urlregistrygeneration;

/**
 * Tags for the url registry generation configuration info
 *<br>
 * @see UrlRegistryGeneration
 */
public interface ConfigurationTags {
    String URL_REGISTRY_CONFIGURATION   = "urlRegistryConfiguration";
    String NAME                         = "name";
    String SERVER_NAME                  = "serverName";
    String URL_BASE                     = "urlBase";
    String PAGE_FILE_EXTENSION          = "pageFileExtension";
    String PREPEND_TO_REGISTRY          = "prependToRegistry";
    String DEFAULT_PAGE_ENTRY           = "defaultPage";
    String OVERRIDE_DEFAULT_PAGE_ENTRY  = "overridePage";
    String IGNORE_PAGE                  = "ignorePage";
    /**
     * matchPageId and matchUrl hold regular expressions that PageAction tests against a page's id
     * and url name.
     */
    String MATCH_PAGE_ID                = "matchPageId";
    String MATCH_URL                    = "matchUrl";
}
