package ru.galrania.smsc.utils.admin.service.protocol;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import ru.galrania.smsc.utils.admin.AdminException;
import ru.galrania.smsc.utils.admin.service.StringEncoderDecoder;

/**
 * A command to the SMSC admin server: a document whose root &lt;command&gt; carries the command's name.
 * The values put into it are already encoded by StringEncoderDecoder.
 */
public class Command {

    protected final Document document;

    public Command(final String name) throws AdminException {
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new AdminException("Can't create command " + name, e);
        }
        final Element root = document.createElement("command");
        root.setAttribute("name", StringEncoderDecoder.encode(name));
        document.appendChild(root);
    }
}
