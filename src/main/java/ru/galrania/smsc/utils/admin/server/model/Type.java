/*
 * Lists the value types a command can declare, each tied to a lowercase name that toString
 * returns.
 */
package ru.galrania.smsc.utils.admin.server.model;

public enum Type {

  STRING("string"),
  STRING_LIST("stringlist"),
  INT("int"),
  BOOL("bool"),
  UNKNOWN("unknown");

  private String name;

  private Type(String n) {
    this.name = n;
  }

  public String getName() {
    return name;
  }

  public String toString() {
    return name;
  }

  /**
   * Matching ignores case, so "INT" gives INT; any other name gives UNKNOWN, and a null name
   * throws.
   */
  public static Type getType(final String name) {
    return name.equalsIgnoreCase("string") ? STRING : name.equalsIgnoreCase("stringlist") ? STRING_LIST
        : name.equalsIgnoreCase("int") ? INT : name.equalsIgnoreCase("bool") ? BOOL : UNKNOWN;
  }

}
