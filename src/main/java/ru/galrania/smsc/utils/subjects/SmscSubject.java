/*
 * Mutable subject record holding an id plus lists of masks and child subject ids, filled through
 * package-private adders.
 */
package ru.galrania.smsc.utils.subjects;

import java.util.ArrayList;
import java.util.Collection;

public class SmscSubject {

  private final String id;

  private final Collection<String> masks;

  private final Collection<String> subjects;

  public SmscSubject(String id) {
    this.id = id;
    // Both lists start with room for 100 entries, grow past that, and keep duplicates in insertion
    // order.
    this.masks = new ArrayList<String>(100);
    this.subjects = new ArrayList<String>(100);
  }

  public String getId() {
    return id;
  }

  void addMask(String mask) {
    masks.add(mask);
  }

  /**
   * Returns the live list, so callers see later additions and can change it.
   */
  public Collection<String> getMasks() {
    return masks;
  }

  void addSubject(String id) {
    subjects.add(id);
  }

  public String toString() {
    return id;
  }

  Collection<String> getSubjects() {
    return subjects;
  }
}
