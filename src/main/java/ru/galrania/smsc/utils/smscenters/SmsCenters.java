/*
 * Holds the loaded SMS centers and finds the center that serves an address by looking up a key
 * built from that address in a tree of masks. The tree is attached after construction, so lookups
 * return null until setSmsCentersTree is called.
 */
package ru.galrania.smsc.utils.smscenters;

import com.eyeline.utils.tree.radix.TemplatesRTree;

import java.util.Collection;

import ru.aurorisoft.smpp.Address;
import ru.aurorisoft.smpp.SMPPAddressException;

class SmsCenters {

  private final Collection<SmsCenter> centers;

  private TemplatesRTree<SmsCenter> centersTree = null;

  public SmsCenters(Collection<SmsCenter> centers) {
    this.centers = centers;
  }

  void setSmsCentersTree(TemplatesRTree<SmsCenter> centersTree) {
    this.centersTree = centersTree;
  }

  public SmsCenter getSmsCenterByAddress(String addressStr) {
    if (centersTree != null && addressStr != null) {
      try {
        final Address address = new Address(addressStr);
        // The key is dot-separated: ton 1, npi 1 and digits 123 give ".1.1.123".
        final StringBuilder key = new StringBuilder(".").append(address.getTon()).append('.').append(address.getNpi()).append('.').append(address.getAddress());
        return centersTree.get(key.toString());
      } catch (SMPPAddressException e) {
        throw new IllegalArgumentException("Invalid address: " + addressStr);
      }
    }
    return null;
  }

  public Collection<SmsCenter> getSmsCenters() {
    return centers;
  }
}
