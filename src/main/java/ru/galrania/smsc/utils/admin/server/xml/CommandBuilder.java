/*
 * Carries the admin protocol over byte streams, where each message read or written here is an XML
 * document preceded by its length in bytes and the length is read or written with IOUtils.
 * readCommand reads that prefix and body, then runs a SAX parse that fills a Command through a
 * CommandParser handler. sendResponse turns a Response into an Ok or Error document through
 * buildToByteArray and the two build helpers. sendDescription writes the component, method and
 * parameter tree of a Description. Failures are logged and rethrown as CommandException.
 */
package ru.galrania.smsc.utils.admin.server.xml;

import com.eyeline.utils.IOUtils;
import com.eyeline.utils.xml.EndOfXMLTreeException;
import com.eyeline.utils.xml.writer.XmlWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;

import ru.galrania.smsc.utils.admin.server.Command;
import ru.galrania.smsc.utils.admin.server.CommandException;
import ru.galrania.smsc.utils.admin.server.model.Component;
import ru.galrania.smsc.utils.admin.server.model.Description;
import ru.galrania.smsc.utils.admin.server.model.Method;
import ru.galrania.smsc.utils.admin.server.model.Parameter;
import ru.galrania.smsc.utils.admin.server.model.Response;
import ru.galrania.smsc.utils.admin.server.model.Type;

public class CommandBuilder {

  private final static Logger logger = Logger.getLogger(CommandBuilder.class);

  /**
   * Upper bound on an incoming command body, 16 * 1024 * 1024 = 16777216 bytes; it caps the size
   * of the array allocated from the length read off the stream.
   */
  private final static int MAX_COMMAND_LENGTH = 16 * 1024 * 1024;

  /**
   * Читает запрос по каналу, представленному в качестве <param>InputStream</param>.
   * Запрос представлен в виде XML документа.
   *
   * @return комманду
   */
  public static Command readCommand(final InputStream in) throws CommandException {

    if (in == null) {
      logger.error("Some arguments are null");
      throw new CommandException("Some arguments are null");
    }

    ByteArrayInputStream bis = null;
    final Command command = new Command();

    try {
      // A negative or oversized length is rejected before allocation; the CommandException thrown
      // here is caught by the generic catch below, logged and wrapped in a new CommandException.
      final int len = IOUtils.readInt(in);
      if (len < 0 || len > MAX_COMMAND_LENGTH)
        throw new CommandException("Invalid command length: " + len);

      final byte[] request = new byte[len];

      IOUtils.readFully(in, request);

      if (logger.isInfoEnabled()) {
        // Decoding with file.encoding is only for the log text; the parser receives the raw bytes.
        final String text = new String(request, System.getProperty("file.encoding"));
        logger.info("Command: lenght=" + len + '\n' + text);
      }

      bis = new ByteArrayInputStream(request);

      final SAXParserFactory parserFactory = SAXParserFactory.newInstance();
      // Validation is off, so the document is not checked against its DTD.
      parserFactory.setValidating(false);

      final SAXParser parser = parserFactory.newSAXParser();
      final CommandParser commandParser = new CommandParser(command);

      // CommandParser fills the command created above, and that command is returned even when
      // parsing ends through EndOfXMLTreeException.
      parser.parse(bis, commandParser);

    } catch (EndOfXMLTreeException e) {
      // parsing stopped at the end of the command tree
    } catch (EOFException e) {
      // EOFException and SocketTimeoutException both yield null rather than an exception, so
      // callers must treat null as meaning no command was read.
      return null;
    } catch (SocketTimeoutException e) {
      return null;
    } catch (Exception e) {
      logger.error(e, e);
      throw new CommandException(e);
    } finally {
      // Close errors are ignored so they cannot replace the result or the exception in flight.
      if (bis != null) {
        try {
          bis.close();
        } catch (IOException e1) {
        }
      }
    }

    return command;
  }

  public static void sendResponse(final OutputStream out, final Response resp) throws CommandException {

    if (out == null) {
      logger.error("Some arguments are null");
      throw new CommandException("Some arguments are null");
    }
    final byte[] response;

    // A null Response still produces a reply: an Error document with the text Response is null.
    if (resp != null) {
      response = buildToByteArray(resp);
    } else {
      response = buildErrorResponse("Response is null");
    }

    try {
      // This default-charset string is used only for logging; the length prefix is the byte count
      // of the array actually written.
      final String text = new String(response);
      final int len = response.length;

      if (logger.isInfoEnabled()) {
        logger.info("Response: lenght=" + len + '\n' + text);
      }

      IOUtils.writeInt(len, out);
      out.write(response);

    } catch (Exception e) {
      logger.error(e, e);
      throw new CommandException(e);
    }

  }

  /**
   * Joins the elements with commas, writes each comma inside an element as backslash-comma and
   * writes null elements as empty text; for example the list "a,b", null, "c" gives a\,b,,c, and a
   * null or empty list gives an empty string.
   */
  private static String buildValue(final List list) {
    final StringBuilder builder = new StringBuilder();
    if (list != null) {
      for (Iterator iterator = list.iterator(); iterator.hasNext();) {
        Object obj = iterator.next();
        builder.append((obj == null) ? "" : obj.toString().replace(",", "\\,"));
        if (iterator.hasNext()) builder.append(',');
      }
    }
    return builder.toString();
  }

  /**
   * Builds a complete in-memory document with status Error and msg as its text; closing the writer
   * afterwards sends nothing to the network.
   */
  private static byte[] buildErrorResponse(final String msg) throws CommandException {

    final ByteArrayOutputStream bos = new ByteArrayOutputStream();
    XmlWriter xmlWriter = null;

    try {
      xmlWriter = new XmlWriter(bos, System.getProperty("file.encoding"));
      xmlWriter.writeXmlHeader();
      xmlWriter.writeSystemDocType("response", "file:///response.dtd");
      xmlWriter.writeOpenedTag("response", new String[]{"status", "Error"});
      xmlWriter.write(msg);
      xmlWriter.writeClosedTag("response");

      xmlWriter.flush();

      return bos.toByteArray();

    } catch (Exception e) {
      logger.error(e, e);
      throw new CommandException(e);
    } finally {
      if (xmlWriter != null)
        try {
          xmlWriter.close();
        } catch (IOException e) {
        }
    }

  }

  /**
   * Builds a status Ok document holding one variant element, with the type's name as its type
   * attribute and value as its text.
   */
  private static byte[] buildOKResponse(final Type type, final String value) throws CommandException {

    final ByteArrayOutputStream bos = new ByteArrayOutputStream();
    XmlWriter xmlWriter = null;

    try {
      xmlWriter = new XmlWriter(bos, System.getProperty("file.encoding"));
      xmlWriter.writeXmlHeader();
      xmlWriter.writeSystemDocType("response", "file:///response.dtd");
      xmlWriter.writeOpenedTag("response", new String[]{"status", "Ok"});
      xmlWriter.writeStringTag("variant", value, new String[]{"type", type.getName()});
      xmlWriter.writeClosedTag("response");

      xmlWriter.flush();

      return bos.toByteArray();

    } catch (Exception e) {
      logger.error(e, e);
      throw new CommandException(e);
    } finally {
      if (xmlWriter != null)
        try {
          xmlWriter.close();
        } catch (IOException e) {
        }
    }

  }

  /**
   * An OK status with no error requires a type; otherwise the type check below would have nothing
   * to compare.
   */
  private static byte[] buildToByteArray(final Response resp) throws CommandException {

    String text = null;

    try {
      final Object obj = resp.getValue();

      if (resp.getType() == null && resp.getError() == null && Response.Status.OK.equals(resp.getStatus())) {
        logger.error("Response type is null");
        throw new CommandException("Response type is null");
      }

      if (resp.getError() == null && resp.getStatus() != null
          && resp.getStatus().equals(Response.Status.OK)) {
        if (resp.getType().equals(Type.STRING_LIST)) {
          // A null value is treated as an empty list; a value that is not a List fails the cast
          // and ends as a CommandException.
          final List list = (List) ((obj != null) ? obj : Collections.emptyList());
          text = buildValue(list);
        } else if (resp.getType().equals(Type.UNKNOWN)) {
          logger.error("Unsupported response's type: " + resp.getType().getName());
          throw new CommandException("Unsupported response's type: " + resp.getType().getName());
        } else {
          text = (obj != null) ? obj.toString() : "";
        }
      }

      // A non-null error takes priority over the status and is sent as the Error text; with no
      // error, a null status or one other than OK sends an Error with empty text.
      if (resp.getError() == null && resp.getStatus() != null
          && resp.getStatus().equals(Response.Status.OK)) {
        return buildOKResponse(resp.getType(), text);
      } else if (resp.getError() == null) {
        return buildErrorResponse("");
      }

      return buildErrorResponse(resp.getError());

    } catch (Exception e) {
      logger.error(e, e);
      throw new CommandException(e);
    }

  }

  /**
   * Writes the whole Description as one Ok document, with a component element per component, a
   * method element carrying name and return type per method, and one single param tag per
   * parameter, each closed in nesting order.
   */
  public static void sendDescription(final OutputStream out, final Description descr) throws CommandException {

    if (out == null || descr == null) {
      logger.error("Some arguments are null");
      throw new CommandException("Some arguments are null");
    }

    final ByteArrayOutputStream bos = new ByteArrayOutputStream();
    XmlWriter xmlWriter = null;

    try {
      xmlWriter = new XmlWriter(bos, System.getProperty("file.encoding"));
      xmlWriter.writeXmlHeader();
      xmlWriter.writeSystemDocType("response", "file:///response.dtd");
      xmlWriter.writeOpenedTag("response", new String[]{"status", "Ok"});

      for (Component component : descr.getComponents()) {

        xmlWriter.writeOpenedTag("component", new String[]{"name", component.getName()});

        for (Method method : component.getMethods()) {
          xmlWriter.writeOpenedTag("method", new String[]{
            "name", method.getName(),
            "type", method.getReturnType().getName()});

          for (Parameter param : method.getParameters())
            xmlWriter.writeSingleTag("param", new String[]{
              "name", param.getName(),
              "type", param.getType().getName()});

          xmlWriter.writeClosedTag("method");
        }
        xmlWriter.writeClosedTag("component");
      }

      xmlWriter.writeClosedTag("response");

      xmlWriter.flush();

      final byte[] response = bos.toByteArray();

      final String text = new String(response);
      // len counts characters and only feeds the log; the prefix written below uses the byte
      // length of the array.
      final int len = text.length();

      if (logger.isInfoEnabled()) {
        logger.info("Response : lenght=" + len + '\n' + text);
      }

      IOUtils.writeInt(response.length, out);
      out.write(response);

    } catch (Exception e) {
      logger.error(e, e);
      throw new CommandException(e);
    } finally {
      if (xmlWriter != null)
        try {
          xmlWriter.close();
        } catch (IOException e) {
        }
    }

  }

}
