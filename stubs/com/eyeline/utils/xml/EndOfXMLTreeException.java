// Stand-in for the maker's com.eyeline.utils library (not served by any registry): only what smsc-utils calls.
package com.eyeline.utils.xml;

import org.xml.sax.SAXException;

public class EndOfXMLTreeException extends SAXException {
}
