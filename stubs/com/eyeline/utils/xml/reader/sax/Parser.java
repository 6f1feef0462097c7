// Stand-in for the maker's com.eyeline.utils library (not served by any registry): only what smsc-utils calls.
package com.eyeline.utils.xml.reader.sax;

public interface Parser {

  void setCurrentTag(Tag tag);
}
