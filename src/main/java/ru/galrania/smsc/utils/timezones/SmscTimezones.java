/*
 * Resolves a timezone from a subject id, through the map given to the constructor, or from an SMPP
 * address, through a template tree that setTimezonesTree must supply before address lookups return
 * anything. Both lookups fall back to the default timezone when no entry matches, but return null
 * for a null key or a missing map or tree.
 */
package ru.galrania.smsc.utils.timezones;

import com.eyeline.utils.tree.radix.TemplatesRTree;

import java.util.Collection;
import java.util.Map;

import ru.aurorisoft.smpp.Address;
import ru.aurorisoft.smpp.SMPPAddressException;

class SmscTimezones {

  private final Map<String, SmscTimezone> timezonesMap;
  private final SmscTimezone defaultTimezone;

  private TemplatesRTree<SmscTimezone> timezonesTree;

  /**
   * @param tzMap      - key - subject id, value - its timezone
   * @param defaultTz  - default timezone
   */
  public SmscTimezones(Map<String, SmscTimezone> tzMap, SmscTimezone defaultTz) {
    this.timezonesMap = tzMap;
    defaultTimezone = defaultTz;
  }

  public Collection<SmscTimezone> getTimezones() {
    // Returns null when the object was built with a null map.
    return timezonesMap == null ? null : timezonesMap.values();
  }

  public SmscTimezone getDefaultTimezone() {
    return defaultTimezone;
  }

  void setTimezonesTree(TemplatesRTree<SmscTimezone> timezonesTree) {
    this.timezonesTree = timezonesTree;
  }

  public SmscTimezone getTimezoneByAddress(String address) {
    if ((address == null) || (timezonesTree == null))
      return null;
    try {
      Address addr = new Address(address);
      // The key joins type of number, numbering plan and digits with dots; a ton of 1, npi of 1
      // and digits 123 give ".1.1.123".
      SmscTimezone timezone = timezonesTree.get("." + addr.getTon() + '.' + addr.getNpi() + '.' + addr.getAddress());
      return (timezone == null) ? defaultTimezone : timezone;
    } catch (SMPPAddressException e) {
      // An unparseable address is reported as an unchecked error instead of falling back to the
      // default.
      throw new IllegalArgumentException("Invalid address: " + address);
    }
  }

  public SmscTimezone getTimezoneBySubject(String subjectId) {
    if ((subjectId == null) || (timezonesMap == null))
      return null;
    SmscTimezone timezone = timezonesMap.get(subjectId);
    return (timezone == null) ? defaultTimezone : timezone;
  }
}
