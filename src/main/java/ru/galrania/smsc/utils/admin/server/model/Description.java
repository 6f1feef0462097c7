/*
 * Indexes components by name, so adding a component whose name is already stored replaces the
 * earlier one.
 */
package ru.galrania.smsc.utils.admin.server.model;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Description {

  private final Map<String, Component> components;

  public Description() {
    components = new HashMap<String, Component>();
  }

  public Description(final Collection<Component> components) {
    this();

    if (components == null)
      throw new IllegalArgumentException("Some arguments are null");

    for (Component component : components)
      this.components.put(component.getName(), component);
  }

  public void addComponent(final Component component) {
    components.put(component.getName(), component);
  }

  public Component getComponent(final String name) {
    return components.get(name);
  }

  /**
   * The returned view reflects later additions and has no fixed order.
   */
  public Collection<Component> getComponents() {
    return components.values();
  }

}
