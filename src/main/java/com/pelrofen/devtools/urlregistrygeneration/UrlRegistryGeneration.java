/*
 * Produces the url registry XML from a configuration file and one or more page directories. main
 * reads the configuration, calls process on each directory, then saves the spec. processPage keeps
 * each entry it is given unless it is ignored, and generateSpec writes the kept entries in
 * insertion order.
 */
package com.pelrofen.devtools.urlregistrygeneration;

import com.pelrofen.util.XMLBuffer;

import java.util.Enumeration;

/**
 * Generator of a url registry file based on user provided registry configuration
 * and supplied pages
 */
public class UrlRegistryGeneration extends UrlSpecGeneration {

    protected String generateSpec() {
        XMLBuffer buffer = new XMLBuffer();
        // The configured prefix is added as ready-made XML before the urls root; its default is
        // the empty string.
        buffer.appendPregeneratedXML(configuration.getPrependToRegistry());
        buffer.openTag(UrlRegistryTags.URLS);

        for (Enumeration e = pageEntries.elements();
             e.hasMoreElements();){
            PageEntry entry = (PageEntry) e.nextElement();

            buffer.openTag(UrlRegistryTags.URL);
            buffer.element(UrlRegistryTags.URL_NAME, entry.getUrlName());
            buffer.element(UrlRegistryTags.LOCALE, entry.getLocale());
            buffer.element(UrlRegistryTags.WEBSITE_ID, entry.getWebsiteId());
            buffer.element(UrlRegistryTags.PAGE_ID, entry.getPageId());
            buffer.element(UrlRegistryTags.PAGE_SERVE_RULE, entry.getPageServeRule());
            buffer.endTag(UrlRegistryTags.URL);
        }
        buffer.endTag(UrlRegistryTags.URLS);
        return buffer.contents();
    }
    public static void main(String args[]) throws Exception {
        // At least one directory is needed: "cfg.xml out.xml html" has length 3.
        if (args.length < 3) {
            showUsageMsg();
            System.exit(1);
        }
        String configurationFilename = args[0];
        String urlRegistryFilename = args[1];

        UrlRegistryGeneration generator = new UrlRegistryGeneration();
        generator.readConfiguration(configurationFilename);
        for (int i = 2; i < args.length; i++) {
            String htmlDirectory = args[i];
            generator.process(htmlDirectory);
        }
        generator.saveSpec(urlRegistryFilename);
    }
    protected void processPage(PageEntry pageEntry) throws Exception {
        // The ignore check runs on the entry as applyOverridesFor left it, so ignore patterns see
        // overridden values such as a replaced page id.
        applyOverridesFor(pageEntry);

        if (!shouldIgnorePage(pageEntry)) {
            pageEntries.addElement(pageEntry);
        }
    }
    private static void showUsageMsg() {
        System.out.println("Usage: UrlRegistryGeneration configurationFile generatedUrlRegistryFile html-directory+");
    }
}
