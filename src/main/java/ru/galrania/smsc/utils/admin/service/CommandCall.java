/*
 * Builds the XML document for a "call" command that names a component method, its return type and
 * its arguments. The base class creates the document and sets the service attribute, and this
 * constructor then adds the call attributes and one param element per map entry. Each param's type
 * comes from the Java class of its value, and its text is that value written as a string and
 * encoded.
 */
package ru.galrania.smsc.utils.admin.service;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import ru.galrania.smsc.utils.admin.AdminException;

public class CommandCall extends ServiceCommand {


    public CommandCall(final String service, final String component, final String method, final Type returnType, final Map<String, Object> params) throws AdminException {
        super("call", service);

        Element root = document.getDocumentElement();
        root.setAttribute("component", StringEncoderDecoder.encode(component));
        root.setAttribute("method", StringEncoderDecoder.encode(method));
        root.setAttribute("returnType", returnType.getName());

        // Params follow the map's iteration order. A value of any class not tested below gets a
        // param element with only its name.
        for (Map.Entry<String, Object> e : params.entrySet()) {

            String paramName = e.getKey();
            Object paramValue = e.getValue();

            Element param = document.createElement("param");
            root.appendChild(param);
            param.setAttribute("name", StringEncoderDecoder.encode(paramName));
            // A null value is sent with the same type as a String and an empty text node.
            if (paramValue == null) {
                param.setAttribute("type", Type.Types[1].getName());
                param.appendChild(document.createTextNode(""));
                continue;
            }
            if (paramValue instanceof String) {
                param.setAttribute("type", Type.Types[1].getName());
                param.appendChild(document.createTextNode(StringEncoderDecoder.encode((String)paramValue)));
                continue;
            }
            if (paramValue instanceof Integer) {
                param.setAttribute("type", Type.Types[2].getName());
                // Integer is widened to long so that it gives the same text and type as Long; 5
                // becomes "5".
                param.appendChild(document.createTextNode(StringEncoderDecoder.encode(String.valueOf(((Integer)paramValue).longValue()))));
                continue;
            }
            if (paramValue instanceof Long) {
                param.setAttribute("type", Type.Types[2].getName());
                param.appendChild(document.createTextNode(StringEncoderDecoder.encode(String.valueOf(((Long)paramValue).longValue()))));
                continue;
            }
            if (paramValue instanceof Boolean) {
                param.setAttribute("type", Type.Types[3].getName());
                param.appendChild(document.createTextNode(StringEncoderDecoder.encode(String.valueOf(((Boolean)paramValue).booleanValue()))));
                continue;
            }
            // List is tested before Collection, but both produce the same type and encoding.
            if (paramValue instanceof List) {
                param.setAttribute("type", Type.Types[4].getName());
                param.appendChild(document.createTextNode(StringEncoderDecoder.encode(encodeStringList((List<String>)paramValue))));
                continue;
            }
            if (paramValue instanceof Collection) {
                param.setAttribute("type", Type.Types[4].getName());
                param.appendChild(document.createTextNode(StringEncoderDecoder.encode(encodeStringList((Collection<String>)paramValue))));
                continue;
            }
        }
    }

    /**
     * Joins the elements with commas, escaping each one first so a comma inside an element can't
     * split it. ["a,b","c"] gives "a\,b,c". Each element is cast to String and must not be null.
     */
    private static String encodeStringList(final Collection list) {
        final StringBuilder sb = new StringBuilder(list.size()*20);
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            // The separator is appended only while more elements remain, so there is no trailing
            // comma and an empty collection gives "".
            sb.append(encodeComma((String)iter.next())).append(iter.hasNext() ? ',' : "");
        }
        return sb.toString();
    }

    /**
     * Prefixes every comma and backslash with a backslash: a\b becomes a\\b. Escaping the
     * backslash too keeps a literal backslash distinct from an escape.
     */
    private static String encodeComma(final String s) {
        final StringBuilder sb = new StringBuilder(s.length()+10);
        for(int i=0; i<s.length(); i++) {
            final char c = s.charAt(i);
            if(c == ',' || c=='\\') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }

}
