/*
 * Selects pages by two optional Perl5 regular expressions, one for the page id and one for the url
 * name.
 */
package com.pelrofen.devtools.urlregistrygeneration;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternMatcherInput;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

/**
 * Base for actions selecting pages by page id or url pattern
 *<br>
 * @see UrlRegistryGeneration
 */
public abstract class PageAction {
    String matchPageId;
    String matchUrl;

    public PageAction() {
        super();
    }

    public String getMatchPageId() {
        return matchPageId;
    }
    public String getMatchUrl() {
        return matchUrl;
    }

    public boolean matches(PageEntry page) throws Exception {
        // True if either pattern matches; a pattern left null never matches, so an action with
        // neither set matches no page.
        return matchesPageId(page.getPageId()) ||
               matchesUrl(page.getUrlName());
    }
    private boolean matches(String string, String pattern) throws MalformedPatternException {
        if (pattern == null)
            return false;
        // The pattern is compiled on every call, and a malformed one throws
        // MalformedPatternException to the caller.
        Perl5Compiler compiler = new Perl5Compiler();
        Pattern compiledPattern = compiler.compile(pattern);
        Perl5Matcher matcher   = new Perl5Matcher();
        // Perl5Matcher.matches needs the whole input to match: "/help/.*" accepts "/help/a.html"
        // but not "/x/help/a.html".
        return matcher.matches(new PatternMatcherInput(string), compiledPattern);
    }
    public boolean matchesPageId(String pageId) throws Exception {
        return matches(pageId, getMatchPageId());
    }
    public boolean matchesUrl(String urlName) throws Exception {
        return matches(urlName, getMatchUrl());
    }
    public void setMatchPageId(String newMatchPageId) {
        matchPageId = newMatchPageId;
    }
    public void setMatchUrl(String newMatchUrl) {
        matchUrl = newMatchUrl;
    }
}
