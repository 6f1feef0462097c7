/*
 * Reloads SMS centers together with subjects and publishes the result to observers. load first
 * reads the subjects. It then reads the centers and files each center under every mask of its
 * subject, including the masks of nested subjects. Only after every step succeeds is the new set
 * swapped in and observers notified, so a failed load leaves the earlier data in place. Before the
 * first successful load, every getter returns null.
 */
package ru.galrania.smsc.utils.smscenters;

import com.eyeline.utils.tree.radix.TemplatesRTree;

import java.util.Collection;
import java.util.Observable;

import ru.galrania.smsc.utils.subjects.SmscSubjectsList;
import ru.galrania.smsc.utils.subjects.SmscSubjectsListException;

public class SmsCentersList extends Observable {

  private SmsCenters centers = null;

  public SmsCenter getSmsCenterByAddress(String address) {
    return centers == null ? null : centers.getSmsCenterByAddress(address);
  }

  public Collection<SmsCenter> getSmsCenters() {
    return centers == null ? null : centers.getSmsCenters();
  }

  public void load(String centersSource, String subjectsSource) throws SmsCentersListException {
    final SmscSubjectsList smscSubjectsList = new SmscSubjectsList();
    try {
      smscSubjectsList.load(subjectsSource);
    } catch (SmscSubjectsListException e) {
      throw new SmsCentersListException("Can't reload subjects list", e);
    }

    final TemplatesRTree<SmsCenter> centersTree = new TemplatesRTree<SmsCenter>();

    SmsCenters smsCenters;
    try {
      smsCenters = new SmsCentersDataSource(centersSource).getSmsCenters();
      for (SmsCenter smsCenter : smsCenters.getSmsCenters()) {
        // Every center needs a subject. This exception, like any other thrown inside the try, is
        // rewrapped by the catch below as "Can't reload SMS centers".
        if (smsCenter.getSubjectId() == null)
          throw new SmsCentersListException("Empty subject in SMS Centers");
        final Collection<String> masks = smscSubjectsList.getMasksBySubject(smsCenter.getSubjectId());
        if (masks == null)
          throw new SmsCentersListException("Can't find masks by subject " + smsCenter.getSubjectId());
        for (String mask : masks)
          centersTree.put(mask, smsCenter);
      }
      smsCenters.setSmsCentersTree(centersTree);
    } catch (Throwable e) {
      throw new SmsCentersListException("Can't reload SMS centers", e);
    }    

    this.centers = smsCenters;
    setChanged();
    notifyObservers();
  }
}
