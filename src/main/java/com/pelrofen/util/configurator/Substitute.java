package com.pelrofen.util.configurator;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import org.apache.oro.text.regex.Perl5Substitution;
import org.apache.oro.text.regex.Util;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Performs a substitute inside the text of a file.
 */
public class Substitute extends ContentModification {
  public String match;
  public String substitution;

  // These objects are not thread-safe, need to finish match/substitute inside a sync
  private PatternMatcher matcher = new Perl5Matcher();
  private Pattern pattern = null;
  private PatternCompiler compiler = new Perl5Compiler();

  /**
   * Constructor for Substitute.
   */
  public Substitute(String newSource, String newDestination) {
    super(newSource, newDestination);
  }

  /**
   * Return the description applicable for this type of Configurator transform.
   */
  protected String getBannerDescription() {
    return super.getBannerDescription() + "(" + getMatch() + ")";
  }

  /**
   * Get the regex matching string
   */
  public String getMatch() {
    return match;
  }

  /**
   * Get the replacement regex
   */
  public String getSubstitution() {
    return substitution;
  }

  /**
   * Replace every match in the destination file and write the result back.
   * Returns true if the substitution produced a new string.
   */
  public boolean process(String destination, Configurator configurator) throws Exception {
    File file = new File(destination);
    String originalText = readAll(file);
    // pattern is set only by setMatch, so setMatch must run before process; matcher and pattern
    // are instance fields shared across calls, so concurrent process calls on one instance must be
    // serialized by the caller.
    String resultingText =
      Util.substitute(
        matcher,
        pattern,
        new Perl5Substitution(getSubstitution()),
        originalText,
        Util.SUBSTITUTE_ALL);
    writeAll(resultingText, file);
    return !originalText.equals(resultingText);
  }

  /**
   * Read all the characters in the file and return as a string.
   */
  public String readAll(File source) throws IOException {
    // Reads until the end of the file, so an empty file reads as "" and a short read cuts nothing.
    char[] buffer = new char[(int) source.length() + 1];
    FileReader reader = new FileReader(source);
    StringBuffer text = new StringBuffer();
    for (int length = reader.read(buffer); length != -1; length = reader.read(buffer))
      text.append(buffer, 0, length);
    reader.close();
    return text.toString();
  }

  /** 
   * Set the matching text string.
   */
  public void setMatch(String newMatch) {
    match = newMatch;
    try {
      // Compiling here makes a malformed pattern fail when it is set, as an
      // IllegalArgumentException, rather than later in process.
      this.pattern = this.compiler.compile(getMatch());
    } catch (MalformedPatternException ex) {
      throw new IllegalArgumentException("Malformed matching pattern: " + ex);
    }
  }

  /**
   * Set the replacement text string.
   */
  public void setSubstitution(String newSubstitution) {
    substitution = newSubstitution;
  }

  /**
   * Write the given text to the file.
   */
  public void writeAll(String text, File destination) throws IOException {
    // The file is truncated on open and written with the platform default encoding, the same one
    // FileReader uses in readAll.
    FileWriter writer = new FileWriter(destination);
    writer.write(text);
    writer.close();
  }
}
