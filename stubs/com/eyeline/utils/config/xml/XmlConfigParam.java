// Stand-in for the maker's com.eyeline.utils library (not served by any registry): only what smsc-utils calls.
package com.eyeline.utils.config.xml;

public class XmlConfigParam {

  private final String name;
  private final String value;

  XmlConfigParam(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public String getString() {
    return value;
  }
}
