/*
 * Parameter description read from an XML element's name and type attributes, with the type string
 * resolved through Type.getInstance.
 */
package ru.galrania.smsc.utils.admin.service;

import org.w3c.dom.Element;

public class Parameter {

    protected final Type type;
    protected final String name;

    public Parameter(final Element e) {
        this.name = e.getAttribute("name");
        this.type = Type.getInstance(e.getAttribute("type"));
    }

    public Type getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Two parameters are equal only when both name and type match.
     */
    public boolean equals(final Object o) {
        if (o==null || !(o instanceof Parameter))
            return false;
        final Parameter p = (Parameter)o;
        return p.name.equals(name) && p.type.equals(type);
    }
}
