/*
 * Fixed set of shared type instances that are looked up by name. Callers can compare results by
 * identity because getInstance never creates a new instance.
 */
package ru.galrania.smsc.utils.admin.service;

public class Type {

    public static final Type[] Types = {
        new Type("unknown"), new Type("string"), new Type("int"), new Type("bool"), new Type("stringlist")
    };

    private final String name;

    private Type(final String name) {
        this.name = name;
    }

    /**
     * The match ignores case, so "INT" returns the "int" instance. A name with no match, including
     * null, falls back to Types[0], the "unknown" type.
     */
    public static Type getInstance(final String name) {
        for (Type type : Types)
            if (type.name.equalsIgnoreCase(name))
                return type;
        return Types[0];
    }

    public String getName() {
        return name;
    }
}
