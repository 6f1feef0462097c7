/*
 * Loads subjects from a source, indexes every mask in a tree and every subject by id, then rejects
 * the set if a subject names an unknown subject or if nested subjects form a circle. The new
 * SmscSubjects replaces the old one, and observers are notified, only when all of this succeeds.
 * The getters return null before the first successful load.
 */
package ru.galrania.smsc.utils.subjects;

import com.eyeline.utils.graph.Graph;
import com.eyeline.utils.graph.GraphVertex;
import com.eyeline.utils.graph.OrientedGraph;
import com.eyeline.utils.tree.radix.TemplatesRTree;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;

import ru.galrania.smsc.utils.DataSourceException;

public class SmscSubjectsList extends Observable {

  private SmscSubjects subjects = null;

  public Collection<SmscSubject> getSubjects() {
    return subjects == null ? null : subjects.getSubjects();
  }

  public Collection<String> getMasksBySubject(String subjectId) {
    return subjects == null ? null : subjects.getMasksBySubject(subjectId);
  }

  public SmscSubject getSubjectByAddress(String address) {
    return subjects == null ? null : subjects.getSubjectByAddress(address);
  }

  public void load(String subjectsFile) throws SmscSubjectsListException {
    final TemplatesRTree<SmscSubject> subjectsTree = new TemplatesRTree<SmscSubject>();
    final Map<String, SmscSubject> subs = new HashMap<String, SmscSubject>(100);

    final SmscSubjectsDataSource dataSource = new SmscSubjectsDataSource(subjectsFile);

    try {
      for (SmscSubject sub : dataSource.getSubjects()) {
        final Collection<String> masks = sub.getMasks();
        for (String mask : masks)
          subjectsTree.put(mask, sub);
        // A later subject with an id already seen replaces the earlier one in the map, while the
        // masks of both stay in the tree.
        subs.put(sub.getId(), sub);
      }
      checkSubjects(subs);
    } catch (DataSourceException e) {
      throw new SmscSubjectsListException("Can't reload subjects", e);
    }

    subjects = new SmscSubjects(subjectsTree, subs);
    setChanged();
    notifyObservers();
  }

  /**
   * Builds a directed graph with one vertex per subject and an edge from each subject to every
   * subject it contains, then asks the graph for its first circle.
   */
  private static void checkSubjects(Map<String, SmscSubject> subjects) throws SmscSubjectsListException {
    final OrientedGraph graph = new OrientedGraph();
    final Map<SmscSubject, GraphVertex> vertexes = new HashMap<SmscSubject, GraphVertex>(100);
    for (SmscSubject sub : subjects.values()) {

      final GraphVertex subVertex = getSubjectVertex(sub, graph, vertexes);
      for (String id : sub.getSubjects()) {
        final SmscSubject sub2 = subjects.get(id);
        // A reference to a missing id fails the whole load.
        if (sub2 == null)
          throw new SmscSubjectsListException("Subject " + sub + " contains subject with id=" + id + ". But subject with this id does not exists." );
        final GraphVertex sub2Vertex = getSubjectVertex(sub2, graph, vertexes);
        graph.addLink(subVertex, sub2Vertex);
      }
    }

    final Collection<GraphVertex> circle = graph.getFirstCircle();
    if (circle != null) {
      final StringBuilder sb = new StringBuilder("Subjects graph contains following circle: ");
      for (Iterator<GraphVertex> iterator = circle.iterator(); iterator.hasNext();) {
          final SmscSubject subj = (SmscSubject) iterator.next().getValue();
          // The circle's subject ids are joined with arrows, e.g. vertices for a and b give "a -->
          // b".
          sb.append(subj.getId()).append(iterator.hasNext() ? " --> " : "");
      }
      throw new SmscSubjectsListException(sb.toString());
    }
  }

  /**
   * Reuses the vertex already made for a subject, so every edge to or from it meets the same
   * vertex.
   */
  private static GraphVertex getSubjectVertex(SmscSubject subject, Graph graph, Map<SmscSubject, GraphVertex> vertexes) {
    GraphVertex v = vertexes.get(subject) ;
    if (v == null) {
      v = new GraphVertex(graph);
      v.setValue(subject);
      vertexes.put(subject, v);
    }
    return v;
  }
}
