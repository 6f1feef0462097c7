/*
 * Reads the children of a command element during SAX parsing, turning each param child into a
 * typed Parameter on the given Command and then handing parsing over to a ParameterTag that fills
 * in its value.
 */
package ru.galrania.smsc.utils.admin.server.xml.tag;

import com.eyeline.utils.xml.reader.sax.Parser;
import com.eyeline.utils.xml.reader.sax.Tag;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import ru.galrania.smsc.utils.admin.server.Command;
import ru.galrania.smsc.utils.admin.server.model.Parameter;
import ru.galrania.smsc.utils.admin.server.model.Type;

public class CommandTag extends Tag {

    public static final String QNAME = "command";
    public static final String TYPE_ATTR = "type";
    public static final String NAME_ATTR = "name";

    private Command command;

    public CommandTag(Tag parent, Parser parser, Command command) {
        super(parent, parser);
        this.command = command;
    }

    /**
     * Only param children are accepted; both the type and name attributes must be present and the
     * type must resolve to a known Type, otherwise a SAXException stops the parse. The parameter
     * is added to the command before its value is read, so the ParameterTag sets the value on the
     * object the command already holds.
     */
    public void startElement(String namespaceURI, String sName, String qName, Attributes attributes) throws SAXException {

        if (qName.equals(ParameterTag.QNAME)) {
            String type = attributes.getValue(TYPE_ATTR);
            if (type == null)
                errorNotFound(TYPE_ATTR);
            String name = attributes.getValue(NAME_ATTR);
            if (name == null)
                errorNotFound(NAME_ATTR);
            Type paramType = Type.getType(type);
            if (paramType == Type.UNKNOWN) {
                throw new SAXException("Unsupported type: " + type + " for parameter: " + name);
            }
            Parameter param = new Parameter(name, paramType);
            command.addParameter(param);
            parser.setCurrentTag(new ParameterTag(this, parser, param));
        } else setUnknownTag();
    }

    /**
     * Always throws, so a missing attribute ends handling at the check that called it.
     */
    private void errorNotFound(String attr) throws SAXException {
        throw new SAXException("Atribute not found: " + attr);
    }
}
