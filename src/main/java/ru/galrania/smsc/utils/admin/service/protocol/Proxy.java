/*
 * Sends admin commands over one socket that is opened on first use and reused afterwards. Each
 * request is the command's XML, prefixed by its byte length. The reply is read back the same way
 * and parsed with DtdsEntityResolver supplying the DTDs. Because the methods are synchronized,
 * each request and its reply finish before the next request starts on the shared streams. An I/O
 * failure drops the socket so the next call reconnects.
 */
package ru.galrania.smsc.utils.admin.service.protocol;

import com.eyeline.utils.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import ru.galrania.smsc.utils.admin.AdminException;
import ru.galrania.smsc.utils.admin.service.xml.DtdsEntityResolver;

public class Proxy implements Connection {

    private final String host;
    private final int port;
    private final String encoding;

    private Socket socket;
    private InputStream in;
    private OutputStream out;

    public Proxy(final String host, final int port, final String encoding) {
        this.host = host;
        this.port = port;
        this.encoding = encoding;
    }

    public synchronized Document sendCommand(final Command command) throws AdminException {
        final Document response;
        try {
            // The socket is null on the first call and after disconnect, so a failed connection is
            // reopened here.
            if (socket == null) {
                socket = new Socket(host, port);
                in = socket.getInputStream();
                out = socket.getOutputStream();
            }
            // The encoding named in the declaration must be the one getBytes uses below, so that
            // the server decodes the bytes as declared.
            final StringBuilder text = new StringBuilder("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>");
            write(command.document.getDocumentElement(), text);
            final byte[] request = text.toString().getBytes(encoding);
            // The length prefix counts bytes, not characters, so one non-ASCII character can add
            // several bytes to it.
            IOUtils.writeInt(request.length, out);
            out.write(request);
            out.flush();

            // The buffer is sized to the length the server announces, and readFully fills it
            // completely before the reply is parsed.
            final byte[] answer = new byte[IOUtils.readInt(in)];
            IOUtils.readFully(in, answer);
            final DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            builder.setEntityResolver(new DtdsEntityResolver());
            response = builder.parse(new ByteArrayInputStream(answer));
        } catch (IOException e) {
            // After an I/O error the position in the stream is unknown, so the socket is dropped
            // and the next send opens a fresh one.
            disconnect();
            throw new AdminException("Can't send command to " + host + ':' + port + ": " + e.getMessage(), e);
        } catch (ParserConfigurationException | SAXException e) {
            // The whole framed reply has already been read by this point, so a parse failure
            // leaves the connection usable.
            throw new AdminException("Can't parse response: " + e.getMessage(), e);
        }
        final Element root = response.getDocumentElement();
        // The status is compared without regard to case. The server's message is the root
        // element's text content.
        if ("Error".equalsIgnoreCase(root.getAttribute("status")))
            throw new AdminException(root.getTextContent());
        return response;
    }

    /**
     * Writes the element as it stands: its values are already encoded.
     */
    private static void write(final Element element, final StringBuilder text) {
        // Names and values are appended without escaping because Command stores them already
        // encoded. Escaping them here would encode them twice.
        text.append('<').append(element.getTagName());
        final NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++)
            text.append(' ').append(attributes.item(i).getNodeName()).append("=\"").append(attributes.item(i).getNodeValue()).append('"');
        text.append('>');
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element)
                write((Element) child, text);
            else
                text.append(child.getNodeValue());
        }
        text.append("</").append(element.getTagName()).append('>');
    }

    /**
     * Errors from close are ignored. Setting socket to null is what makes the next sendCommand
     * reconnect.
     */
    public synchronized void disconnect() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }

    public void close() {
        disconnect();
    }
}
