// Stand-in for the maker's com.eyeline.utils library (not served by any registry): only what smsc-utils calls.
package com.eyeline.utils.graph;

public class GraphVertex {

  private final Graph graph;
  private Object value;

  public GraphVertex(Graph graph) {
    this.graph = graph;
  }

  public Object getValue() {
    return value;
  }

  public void setValue(Object value) {
    this.value = value;
  }
}
