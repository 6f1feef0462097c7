/*
 * Holds a named component and its methods in a map keyed by each method's name, so adding a method
 * whose name is already present replaces the earlier one.
 */
package ru.galrania.smsc.utils.admin.server.model;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Component {

  private final String name;
  private final Map<String, Method> methods;

  public Component(final String name) {
    if (name == null) throw new IllegalArgumentException("Some arguments are null");
    this.name = name;
    methods = new HashMap<String, Method>();
  }

  public Component(final String name,
                   final Collection<Method> methods) {
    this(name);

    if (name == null || methods == null)
      throw new IllegalArgumentException("Some arguments are null");

    // If the collection holds two methods with the same name, the later one wins.
    for (Method method : methods)
      this.methods.put(method.getName(), method);
  }

  public String getName() {
    return name;
  }

  public void addMethod(final Method method) {
    methods.put(method.getName(), method);
  }

  public Method getMethod(final String name) {
    return methods.get(name);
  }

  /**
   * Returns the map's live values view, in no fixed order.
   */
  public Collection<Method> getMethods() {
    return methods.values();
  }

}
