/*
 * Builds a method description from a DOM element: its name and type attributes and one Parameter
 * per param element beneath it, kept by parameter name.
 */
package ru.galrania.smsc.utils.admin.service;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Method {

    protected final Type type;
    protected final String name;
    private final Map<String, Parameter> params = new HashMap<String, Parameter>(10);

    public Method(final Element method) {
        name = method.getAttribute("name");
        type = Type.getInstance(method.getAttribute("type"));

        // getElementsByTagName returns param elements at any depth below the method in document
        // order, so a later parameter with a duplicate name replaces the earlier one in the map.
        final NodeList paramElements = method.getElementsByTagName("param");

        for (int i= 0; i < paramElements.getLength(); i++) {
            final Element paramEl = (Element) paramElements.item(i);
            final Parameter param = new Parameter(paramEl);
            params.put(param.getName(), param);
        }
    }

    public Type getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public Map<String, Parameter> getParams() {
        return params;
    }

    /**
     * Two methods are equal when their names, types and whole parameter maps match.
     */
    public boolean equals(Object o) {
        if(o==null || !(o instanceof Method))
            return false;

        final Method m = (Method) o;
        return this.name.equals(m.name) && this.type.equals(m.type) && this.params.equals(m.params);
    }
}
