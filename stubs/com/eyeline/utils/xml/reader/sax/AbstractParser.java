// Stand-in for the maker's com.eyeline.utils library (not served by any registry): only what smsc-utils calls.
package com.eyeline.utils.xml.reader.sax;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that hands element starts, ends and text to the current {@link Tag}. The text of an element
 * reaches its tag in one piece.
 */
public abstract class AbstractParser extends DefaultHandler implements Parser {

  protected Tag currentTag;

  private Tag textTag;
  private final StringBuilder text = new StringBuilder();
  private StringBuilder errors;

  public void setCurrentTag(Tag tag) {
    currentTag = tag;
  }

  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    flushText();
    if (currentTag != null)
      currentTag.startElement(uri, localName, qName, attributes);
  }

  public void endElement(String uri, String localName, String qName) throws SAXException {
    flushText();
    if (currentTag != null)
      currentTag.endElement();
  }

  public void characters(char ch[], int start, int length) throws SAXException {
    if (textTag != currentTag)
      flushText();
    textTag = currentTag;
    text.append(ch, start, length);
  }

  private void flushText() throws SAXException {
    if (textTag != null && text.length() > 0)
      textTag.characters(text.toString().toCharArray(), 0, text.length());
    text.setLength(0);
    textTag = null;
  }

  protected void setError(String error) {
    if (errors == null)
      errors = new StringBuilder(error);
    else
      errors.append("; ").append(error);
  }

  /**
   * @return the errors set, null when none
   */
  protected String getErrors() {
    return errors == null ? null : errors.toString();
  }
}
