/*
 * Mutable description of one admin command: the target service, component and method names, the
 * expected return type, a display name and a set of named parameters. The setters fill it one
 * field at a time and check nothing, so any field stays null until it is set.
 */
package ru.galrania.smsc.utils.admin.server;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import ru.galrania.smsc.utils.admin.server.model.Parameter;
import ru.galrania.smsc.utils.admin.server.model.Type;

public class Command {
  private String serviceName;
  private String componentName;
  private String methodName;
  private Type returnType;
  private String name;
  /**
   * Keyed by each parameter's own name, so adding a second parameter with the same name replaces
   * the first one; being a HashMap, it does not keep insertion order when iterated.
   */
  private Map<String, Parameter> params = new HashMap<String, Parameter>();


  public Command() {
  }

  public void setServiceName(String serviceName) {
    this.serviceName = serviceName;
  }

  public void setComponentName(String componentName) {
    this.componentName = componentName;
  }

  public void setMethodName(String methodName) {
    this.methodName = methodName;
  }

  public Type getReturnType() {
    return returnType;
  }

  public void setReturnType(Type returnType) {
    this.returnType = returnType;
  }

  public String getComponentName() {
    return componentName;
  }

  public String getMethodName() {
    return methodName;
  }

  /**
   * Returns a live view of the map's values, so parameters added later through addParameter also
   * appear in a collection obtained earlier.
   */
  public Collection<Parameter> getParams() {
    return params.values();
  }

  public void addParameter(Parameter parameter) {
    params.put(parameter.getName(), parameter);
  }

  /**
   * Returns null when no parameter with this name has been added.
   */
  public Parameter getParameter(String name) {
    return params.get(name);
  }

  public String getServiceName() {
    return serviceName;
  }

  public String toString() {
    StringBuilder bld = new StringBuilder();
    bld.append("ServiceName=").append(serviceName);
    bld.append(",");
    bld.append("ComponentName=").append(componentName);
    bld.append(",");
    bld.append("methodname=").append(methodName);
    bld.append(",");
    bld.append("returnType=").append(returnType);
    bld.append("parameters=");
    bld.append(params.toString());
    return bld.toString();
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
