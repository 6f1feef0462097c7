// Stand-in for the maker's com.eyeline.utils library (not served by any registry): only what smsc-utils calls.
package com.eyeline.utils.graph;

import java.util.Collection;

public interface Graph {

  void addLink(GraphVertex from, GraphVertex to);

  /**
   * @return the vertices of one cycle in order, null when there is none
   */
  Collection<GraphVertex> getFirstCircle();
}
