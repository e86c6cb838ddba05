package com.pelrofen.devtools.urlregistrygeneration;

/**
 * Information which overrides defaults for pages matching pageid or url
 *<br>
 * @see UrlRegistryGeneration
 */
public class OverridePage extends PageAction {
    String overridePageServeRule;
    String overridePageId;

    public OverridePage() {
        super();
    }
    /**
     * Only overrides that are set get copied. An override missing from the configuration leaves
     * the page's existing value unchanged.
     */
    public void applyTo(PageEntry pageEntry) {
        // do we have any overrides to override page entry as needed
        if (getOverridePageId() != null) {
            pageEntry.setPageId(getOverridePageId());
        }
        if (getOverridePageServeRule() != null) {
            pageEntry.setPageServeRule(getOverridePageServeRule());
        }
    }
    public String getOverridePageId() {
        return overridePageId;
    }
    public String getOverridePageServeRule() {
        return overridePageServeRule;
    }
    public void setOverridePageId(String newOverridePageId) {
        overridePageId = newOverridePageId;
    }
    public void setOverridePageServeRule(String newOverridePageServeRule) {
        overridePageServeRule = newOverridePageServeRule;
    }
}
