/*
 * Answers queries over one loaded set of subjects: all subjects, the masks of a subject together
 * with those of the subjects it contains, and the subject found in the mask tree for an address.
 */
package ru.galrania.smsc.utils.subjects;

import com.eyeline.utils.tree.radix.TemplatesRTree;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

import ru.aurorisoft.smpp.Address;
import ru.aurorisoft.smpp.SMPPAddressException;

class SmscSubjects {

  private final TemplatesRTree<SmscSubject> subjectsTree;

  private final Map<String, SmscSubject> subjects;

  SmscSubjects(TemplatesRTree<SmscSubject> subjectsTree, Map<String, SmscSubject> subjects) {
    this.subjectsTree = subjectsTree;
    this.subjects = subjects;
  }

  public Collection<SmscSubject> getSubjects() {
    return subjects == null ? null : subjects.values();
  }

  public Collection<String> getMasksBySubject(String subjectId) {
    if (subjects == null || subjectId == null) return null;
    final SmscSubject sub = subjects.get(subjectId);
    if (sub == null) return null;
    // A set is used, so a mask reached through several nested subjects is returned once.
    final Collection<String> masks = new HashSet<String>(100);
    addMasks(sub, masks, subjects);
    return masks;
  }

  /**
   * Walks contained subjects depth-first and skips ids that have no subject. The recursion ends
   * only because the subject graph has no circles, which SmscSubjectsList.load checks before it
   * builds this class.
   */
  private static void addMasks(SmscSubject subject, Collection<String> masks, Map<String, SmscSubject> subjects) {
    for (String mask : subject.getMasks()) masks.add(mask);
    for (String id : subject.getSubjects()) {
      final SmscSubject sub = subjects.get(id);
      if (sub == null) continue;
      addMasks(sub, masks, subjects);
    }
  }

  public SmscSubject getSubjectByAddress(String addressStr) {
    if (subjectsTree != null && addressStr != null) {
      try {
        final Address address = new Address(addressStr);
        // The key has the same form as for SMS centers, e.g. ".1.1.123" for ton 1, npi 1 and
        // digits 123. An address that cannot be parsed becomes an IllegalArgumentException.
        final StringBuilder key = new StringBuilder(".").append(address.getTon()).append('.').append(address.getNpi()).append('.').append(address.getAddress());
        return subjectsTree.get(key.toString());
      } catch (SMPPAddressException e) {
        throw new IllegalArgumentException("Invalid address: " + addressStr);
      }
    }
    return null;
  }
}
