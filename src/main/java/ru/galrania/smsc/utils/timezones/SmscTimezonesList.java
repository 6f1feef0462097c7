/*
 * Builds a timezone lookup by loading a subjects file and a timezones file, then putting each
 * timezone into a template radix tree under every address mask of its subject. The finished tree
 * is attached to the loaded timezones, which become the current set, and observers are notified.
 * Lookups delegate to the current set and return null until a load has succeeded. A failed load
 * throws and leaves the previous set in place, because the field is assigned only after the whole
 * tree is built.
 */
package ru.galrania.smsc.utils.timezones;

import com.eyeline.utils.tree.radix.TemplatesRTree;

import java.util.Collection;
import java.util.Observable;

import ru.galrania.smsc.utils.subjects.SmscSubjectsList;
import ru.galrania.smsc.utils.subjects.SmscSubjectsListException;

public class SmscTimezonesList extends Observable {

  /**
   * Null until the first successful load, then replaced as a whole by each later successful load.
   */
  private SmscTimezones timezones = null;

  public Collection<SmscTimezone> getTimezones() {
    return timezones == null ? null : timezones.getTimezones();
  }

  public SmscTimezone getTimezoneByAddress(String address) throws SmscTimezonesListException {
    return timezones == null ? null : timezones.getTimezoneByAddress(address);
  }

  public SmscTimezone getTimezoneBySubject(String subject) {
    return timezones == null ? null : timezones.getTimezoneBySubject(subject);
  }

  public void load(final String timezonesFile, final String subjectsFile) throws SmscTimezonesListException {
    final SmscSubjectsList subjectsList = new SmscSubjectsList();
    try {
      subjectsList.load(subjectsFile);
    } catch (SmscSubjectsListException e) {
      throw new SmscTimezonesListException("Can't reload subjects list", e);
    }
    final TemplatesRTree<SmscTimezone> timezonesTree = new TemplatesRTree<SmscTimezone>();
    final SmscTimezonesDataSource dataSource = new SmscTimezonesDataSource(timezonesFile);
    final SmscTimezones smscTimezones;
    try {
      smscTimezones = dataSource.getTimezones();
      for (SmscTimezone timezone : smscTimezones.getTimezones()) {
        // Each timezone must name a subject that has masks; one missing subject or mask list
        // aborts the entire load.
        if (timezone.getSubjectId() == null)
          throw new SmscTimezonesListException("Empty subject in timezones");
        final Collection<String> masks = subjectsList.getMasksBySubject(timezone.getSubjectId());
        if (masks == null)
          throw new SmscTimezonesListException("Can't find masks by subject " + timezone.getSubjectId());
        for (String mask : masks) {
          timezonesTree.put(mask, timezone);
        }
      }
      smscTimezones.setTimezonesTree(timezonesTree);
    } catch (Throwable e) {
      throw new SmscTimezonesListException("Can't reload timezones", e);
    }
    timezones = smscTimezones;
    // Observable sends nothing from notifyObservers unless setChanged was called first.
    setChanged();
    notifyObservers();
  }

}
