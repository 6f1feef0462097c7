// Stand-in for the maker's com.eyeline.utils library (not served by any registry): only what smsc-utils calls.
package com.eyeline.utils.xml.reader.sax;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles one element of a SAX tree: the starts of its children and its text. The end of its own element
 * makes the parent current again.
 */
public class Tag {

  private final Tag parent;
  protected final Parser parser;

  public Tag(Tag parent, Parser parser) {
    this.parent = parent;
    this.parser = parser;
  }

  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    setUnknownTag();
  }

  protected void characters(char ch[], int start, int length) throws SAXException {
  }

  void endElement() {
    parser.setCurrentTag(parent);
  }

  /**
   * Skips the child element just started, with all it holds.
   */
  protected void setUnknownTag() {
    parser.setCurrentTag(new Tag(this, parser));
  }
}
