// Stand-in for the maker's com.eyeline.utils library (not served by any registry): only what smsc-utils calls.
package com.eyeline.utils.xml.writer;

import java.io.IOException;
import java.io.OutputStream;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes an XML document in the given encoding through the JDK's XMLStreamWriter, which escapes text and
 * attribute values. Attributes are given as name, value, name, value...
 */
public class XmlWriter {

  private final XMLStreamWriter writer;
  private final String encoding;

  public XmlWriter(OutputStream os, String encoding) throws XMLStreamException {
    this.writer = XMLOutputFactory.newInstance().createXMLStreamWriter(os, encoding);
    this.encoding = encoding;
  }

  public void writeXmlHeader() throws XMLStreamException {
    writer.writeStartDocument(encoding, "1.0");
  }

  public void writeSystemDocType(String rootName, String systemId) throws XMLStreamException {
    writer.writeDTD("<!DOCTYPE " + rootName + " SYSTEM \"" + systemId + "\">");
  }

  public void writeOpenedTag(String name, String[] attributes) throws XMLStreamException {
    writer.writeStartElement(name);
    writeAttributes(attributes);
  }

  public void writeSingleTag(String name, String[] attributes) throws XMLStreamException {
    writer.writeEmptyElement(name);
    writeAttributes(attributes);
  }

  public void writeStringTag(String name, String value, String[] attributes) throws XMLStreamException {
    writeOpenedTag(name, attributes);
    write(value);
    writeClosedTag(name);
  }

  public void writeClosedTag(String name) throws XMLStreamException {
    writer.writeEndElement();
  }

  public void write(String text) throws XMLStreamException {
    writer.writeCharacters(text);
  }

  private void writeAttributes(String[] attributes) throws XMLStreamException {
    for (int i = 0; i + 1 < attributes.length; i += 2)
      writer.writeAttribute(attributes[i], attributes[i + 1]);
  }

  public void flush() throws XMLStreamException {
    writer.flush();
  }

  public void close() throws IOException {
    try {
      writer.close();
    } catch (XMLStreamException e) {
      throw new IOException(e);
    }
  }
}
