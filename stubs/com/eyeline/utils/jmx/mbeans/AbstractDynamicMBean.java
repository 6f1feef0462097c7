// Stand-in for the maker's com.eyeline.utils library (not served by any registry): only what smsc-utils calls.
package com.eyeline.utils.jmx.mbeans;

import java.util.ArrayList;
import java.util.List;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.DynamicMBean;
import javax.management.JMException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;

/**
 * A DynamicMBean whose info reports the attributes that the subclass adds to {@link #attributes}.
 */
public abstract class AbstractDynamicMBean implements DynamicMBean {

  protected final List<MBeanAttributeInfo> attributes = new ArrayList<MBeanAttributeInfo>();

  private final Class clazz;
  private final String description;

  protected AbstractDynamicMBean(Class clazz, String description) {
    this.clazz = clazz;
    this.description = description;
  }

  public MBeanInfo getMBeanInfo() {
    return new MBeanInfo(clazz.getName(), description, attributes.toArray(new MBeanAttributeInfo[0]), null, null, null);
  }

  public AttributeList getAttributes(String[] names) {
    final AttributeList list = new AttributeList();
    for (String name : names) {
      try {
        list.add(new Attribute(name, getAttribute(name)));
      } catch (JMException ignored) {
      }
    }
    return list;
  }

  public AttributeList setAttributes(AttributeList list) {
    final AttributeList set = new AttributeList();
    for (Attribute attribute : list.asList()) {
      try {
        setAttribute(attribute);
        set.add(attribute);
      } catch (JMException ignored) {
      }
    }
    return set;
  }
}
