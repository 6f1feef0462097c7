// Stand-in for the maker's com.eyeline.utils library (not served by any registry): only what smsc-utils calls.
package com.eyeline.utils.config.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Reads &lt;config&gt; with &lt;param name=".."&gt;value&lt;/param&gt; at the top and inside &lt;section name=".."&gt;.
 */
public class XmlConfig {

  private final XmlConfigSection top = new XmlConfigSection();
  private final Map<String, XmlConfigSection> sections = new HashMap<String, XmlConfigSection>();

  public void load(InputStream is) throws ParserConfigurationException, SAXException, IOException {
    read(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement(), top);
  }

  private void read(Element parent, XmlConfigSection section) {
    for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (!(node instanceof Element))
        continue;
      final Element e = (Element) node;
      if (e.getTagName().equals("param")) {
        section.params.put(e.getAttribute("name"), new XmlConfigParam(e.getAttribute("name"), e.getTextContent().trim()));
      } else if (e.getTagName().equals("section")) {
        final XmlConfigSection child = new XmlConfigSection();
        sections.put(e.getAttribute("name"), child);
        read(e, child);
      }
    }
  }

  public XmlConfigSection getSection(String name) {
    return sections.get(name);
  }

  public XmlConfigParam getParam(String name) {
    return top.params.get(name);
  }
}
