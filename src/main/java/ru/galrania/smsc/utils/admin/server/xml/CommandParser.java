/*
 * Fills a Command from an XML document through SAX callbacks. The root command element sets the
 * command's component, service, method, name and return type from its attributes. Other elements
 * are passed to a CommandTag built around the same command. Problems are recorded through setError
 * and become a SAXException once the root attributes are read. DTD entities are resolved through a
 * DtdsEntityResolver.
 */
package ru.galrania.smsc.utils.admin.server.xml;

import com.eyeline.utils.xml.reader.sax.AbstractParser;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import ru.galrania.smsc.utils.admin.server.Command;
import ru.galrania.smsc.utils.admin.server.model.Type;
import ru.galrania.smsc.utils.admin.server.xml.tag.CommandTag;
import ru.galrania.smsc.utils.admin.service.xml.DtdsEntityResolver;

public class CommandParser extends AbstractParser {

  private final static Logger logger = Logger.getLogger(CommandParser.class);

  /**
   * Passed into the CommandTag created below, so nested elements write into the same object.
   */
  private Command command;

  public static final String COMPONENT_ATTR = "component";
  public static final String METHOD_ATTR = "method";
  public static final String SERVICE_ATTR = "service";
  public static final String RETURN_TYPE_ATTR = "returnType";
  public static final String NAME = "name";

  private DtdsEntityResolver entityResolver = new DtdsEntityResolver();

  public CommandParser(final Command command) {
    this.command = command;
  }

  public InputSource resolveEntity(final String publicId,
                                   final String systemId) throws SAXException, IOException {
    return entityResolver.resolveEntity(publicId, systemId);
  }

  public void startElement(final String namespaceURI,
                           final String sName,
                           final String qName,
                           final Attributes attrs) throws SAXException {

    if (qName.equals("command")) {
      String value = attrs.getValue(COMPONENT_ATTR);
      if (value != null) {
        command.setComponentName(value);
      }

      value = attrs.getValue(SERVICE_ATTR);
      if (value != null) {
        command.setServiceName(value);
      } else {
        errorNotFound(SERVICE_ATTR);
      }

      value = attrs.getValue(RETURN_TYPE_ATTR);
      if (value != null) {
        final Type type = Type.getType(value);
        // An unrecognised type name such as "float" maps to UNKNOWN and is recorded as an error
        // instead of being stored.
        if (!type.equals(Type.UNKNOWN)) {
          command.setReturnType(type);
        } else {
          setError("Unsupported type: " + value);
        }
      }

      value = attrs.getValue(METHOD_ATTR);
      if (value != null) {
        command.setMethodName(value);
      }

      value = attrs.getValue(NAME);
      if (value != null) {
        command.setName(value);
      }

      // Errors are checked only after every root attribute is read, so parsing stops at the root
      // element.
      final String err = getErrors();

      if (err != null) {
        logger.error(err);
        throw new SAXException(err);
      }

      // Elements after the root are delegated to this tag.
      currentTag = new CommandTag(null, this, command);
    } else {
      // An element that arrives before any command root has no tag to handle it, so parsing
      // aborts.
      if (currentTag == null) {
        logger.error("CurrentTag is null! qName=" + qName);
        throw new SAXException("CurrentTag is null! qName=" + qName);
      }
      currentTag.startElement(namespaceURI, sName, qName, attrs);
    }
  }

  /**
   * Записывает ошибку об отсутствии в файле необходимого элемента.
   *
   * @param name имя элемента
   */
  private void errorNotFound(String name) {
    setError("Element not found with name: " + name);
  }

}
