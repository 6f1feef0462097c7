/*
 * Builds a component description from an XML element by reading its name and turning each nested
 * method element into a Method object indexed by that method's name.
 */
package ru.galrania.smsc.utils.admin.service;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Component {

    protected String name;
    protected Map<String, Method> methods = new HashMap<String, Method>(10);

    public Map<String, Method> getMethods() {
        return methods;
    }

    public String getName() {
        return name;
    }

    public Component(final Element component) {
        name = component.getAttribute("name");

        // getElementsByTagName matches every descendant named "method", not only direct children.
        final NodeList mtds = component.getElementsByTagName("method");

        for (int i=0; i < mtds.getLength(); i++) {
            final Element methodEl = (Element) mtds.item(i);
            final Method method = new Method(methodEl);
            // If two methods share a name, the later one replaces the earlier.
            methods.put(method.getName(), method);
        }
    }
}
