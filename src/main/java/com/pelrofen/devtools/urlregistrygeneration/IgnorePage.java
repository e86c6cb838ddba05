package com.pelrofen.devtools.urlregistrygeneration;

/**
 * Information identifying pages that should be omitted from the generation
 *<br>
 * @see UrlRegistryGeneration
 */
public class IgnorePage extends PageAction {
    /**
     * Adds nothing to PageAction. Only the inherited matchPageId and matchUrl patterns select the
     * pages it applies to.
     */
    public IgnorePage() {
        super();
    }
}
