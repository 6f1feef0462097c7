/*
 * Named, typed parameter. The name and type are fixed at construction, while the value starts as
 * null and is set afterwards with setValue.
 */
package ru.galrania.smsc.utils.admin.server.model;

public class Parameter {

  private final String name;
  private final Type type;
  private Object value;

  public Parameter(final String name, final Type type) {
    this.name = name;
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public Type getType() {
    return type;
  }

  public Object getValue() {
    return value;
  }

  public void setValue(Object value) {
    this.value = value;
  }

}
