// Stand-in for the maker's com.eyeline.utils library (not served by any registry): only what smsc-utils calls.
package com.eyeline.utils.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrientedGraph implements Graph {

  private final Map<GraphVertex, List<GraphVertex>> links = new LinkedHashMap<GraphVertex, List<GraphVertex>>();

  public void addLink(GraphVertex from, GraphVertex to) {
    links.computeIfAbsent(from, v -> new ArrayList<GraphVertex>()).add(to);
  }

  public Collection<GraphVertex> getFirstCircle() {
    // false: on the current path, true: done
    final Map<GraphVertex, Boolean> visited = new HashMap<GraphVertex, Boolean>();
    for (GraphVertex v : links.keySet()) {
      final List<GraphVertex> circle = findCircle(v, visited, new ArrayList<GraphVertex>());
      if (circle != null)
        return circle;
    }
    return null;
  }

  private List<GraphVertex> findCircle(GraphVertex v, Map<GraphVertex, Boolean> visited, List<GraphVertex> path) {
    final Boolean done = visited.get(v);
    if (done != null)
      return done ? null : new ArrayList<GraphVertex>(path.subList(path.indexOf(v), path.size()));
    visited.put(v, false);
    path.add(v);
    for (GraphVertex to : links.getOrDefault(v, new ArrayList<GraphVertex>())) {
      final List<GraphVertex> circle = findCircle(to, visited, path);
      if (circle != null)
        return circle;
    }
    path.remove(path.size() - 1);
    visited.put(v, true);
    return null;
  }
}
