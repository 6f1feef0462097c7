// Stand-in for the maker's com.eyeline.utils library (not served by any registry): only what smsc-utils calls.
package com.eyeline.utils.config.xml;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class XmlConfigSection {

  final Map<String, XmlConfigParam> params = new LinkedHashMap<String, XmlConfigParam>();

  public Collection<XmlConfigParam> params() {
    return params.values();
  }
}
