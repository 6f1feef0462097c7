/*
 * Describes one callable operation by its name, its return type and its parameters. The parameters
 * are kept in a map keyed by each parameter's own name, so they can be looked up by name.
 */
package ru.galrania.smsc.utils.admin.server.model;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Method {

  private final String name;
  private final Type returnType;
  private final Map<String, Parameter> params;

  public Method(final String name,
                final Type returnType) {
    if (name == null || returnType == null)
      throw new IllegalArgumentException("Some arguments are null");

    this.name = name;
    this.returnType = returnType;
    this.params = new HashMap<String, Parameter>();
  }

  public Method(final String name,
                final Type returnType,
                final Collection<Parameter> params) {

    this(name, returnType);

    if (params == null)
      throw new IllegalArgumentException("Some arguments are null");

    // Each element is stored under its getName() value, so when two elements share a name only the
    // later one is kept; addParameter follows the same rule.
    for (Parameter param : params)
      this.params.put(param.getName(), param);
  }

  public String getName() {
    return name;
  }

  public Type getReturnType() {
    return returnType;
  }

  public void addParameter(final Parameter param) {
    params.put(param.getName(), param);
  }

  public Parameter getParameter(final String name) {
    return params.get(name);
  }

  public int countParams() {
    return params.size();
  }

  public Collection<Parameter> getParameters() {
    // Returns the HashMap's values view, so the order is the map's and not the order in which
    // parameters were added.
    return params.values();
  }

}
