/*
 * Checks SmscTimezonesList loaded from timezones.xml together with subjects.xml. Address lookups
 * resolve through subject masks and fall back to a default timezone, and lookups by subject id
 * need no address.
 */
package ru.galrania.smsc.utils.timezones;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import ru.galrania.smsc.utils.Example;

public class SmscTimezonesListTest {

  @Test
  public void looksUpTimezoneByAddressAndSubject() throws Exception {
    final SmscTimezonesList list = new SmscTimezonesList();
    list.load(Example.resource("timezones.xml"), Example.resource("subjects.xml"));

    // This address matches akademgorodok's mask, as SmscSubjectsListTest shows, and still gets
    // Asia/Novosibirsk.
    assertEquals("Asia/Novosibirsk", list.getTimezoneByAddress("+79133234567").getTimezone().getID());
    // an address that no mask of a subject with a timezone matches: the default one
    assertEquals("Europe/Moscow", list.getTimezoneByAddress("+79991234567").getTimezone().getID());
    // Lookups by subject id, with no address involved.
    assertEquals("Asia/Novosibirsk", list.getTimezoneBySubject("siberia").getTimezone().getID());
    assertEquals("Europe/Moscow", list.getTimezoneBySubject("moscow").getTimezone().getID());
  }
}
