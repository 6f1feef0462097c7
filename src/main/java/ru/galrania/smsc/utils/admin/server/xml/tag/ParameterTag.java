/*
 * Converts the text inside a param element into a value of the Parameter's declared type: a
 * string, a boolean, an int, or a comma-separated list of strings.
 */
package ru.galrania.smsc.utils.admin.server.xml.tag;

import com.eyeline.utils.xml.reader.sax.Parser;
import com.eyeline.utils.xml.reader.sax.Tag;

import java.util.LinkedList;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

import ru.galrania.smsc.utils.admin.server.model.Parameter;
import ru.galrania.smsc.utils.admin.server.model.Type;

public class ParameterTag extends Tag {

    private static final Logger logger = Logger.getLogger(ParameterTag.class);

    public static final String QNAME = "param";
    private Parameter param;

    public ParameterTag(Tag parent, Parser parser, Parameter param) {
        super(parent, parser);
        this.param = param;
    }

    /**
     * The text is trimmed first. Boolean.valueOf yields true only for "true" in any letter case
     * and false for anything else; an unparsable int is logged and reported as a SAXException. A
     * type outside the four handled ones, or a null type, also fails the parse.
     */
    protected void characters(char ch[], int start, int length) throws SAXException {
        String stringValue = (new String(ch, start, length)).trim();
        if (param.getType().equals(Type.STRING)) {
            param.setValue(stringValue);
        } else if (param.getType().equals(Type.BOOL)) {
            param.setValue(Boolean.valueOf(stringValue));
        } else if (param.getType().equals(Type.INT)) {
            try {
                param.setValue(Integer.valueOf(stringValue));
            } catch (NumberFormatException e) {
                logger.error(e,e);
                throw new SAXException("Can't parse int value of: " + stringValue);
            }
        } else if (param.getType().equals(Type.STRING_LIST)) {

            // List values split on commas with backslash escaping: for example a\,b,c\\ yields the
            // two items "a,b" and "c\", while a backslash before any other character is kept as
            // is, so x\y stays x\y.
            LinkedList value = new LinkedList();
            StringBuilder token = new StringBuilder();
            for (int i = 0; i < stringValue.length(); i++) {
                char c = stringValue.charAt(i);
                char next = (i + 1 < stringValue.length()) ? stringValue.charAt(i + 1) : 0;
                // a backslash escapes a comma that belongs to the value, or a backslash
                if (c == '\\' && (next == ',' || next == '\\'))
                    token.append(stringValue.charAt(++i));
                else if (c == ',') {
                    value.add(token.toString());
                    token.setLength(0);
                } else
                    token.append(c);
            }
            // The last token is added even when it is empty, so "a," gives ["a", ""], but empty
            // text gives an empty list rather than one empty item.
            if (stringValue.length() > 0)
                value.add(token.toString());
            param.setValue(value);
        } else {
            if (param.getType() != null) {
                String typeStr = param.getType().getName();
                throw new SAXException("Unsuported type: " + typeStr);
            } else {
                throw new SAXException("Params type is null");
            }
        }
    }
}
