/*
 * Checks SmsCentersList loaded from the classpath smscenters.xml and subjects.xml. One lookup goes
 * through the address's subject to a centre, and one address has no centre at all. A centres file
 * that names an unknown subject must fail the load. That file goes into a JUnit temporary folder,
 * which the rule deletes after each test.
 */
package ru.galrania.smsc.utils.smscenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ru.galrania.smsc.utils.Example;

public class SmsCentersListTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void looksUpSmsCenterByAddress() throws Exception {
    final SmsCentersList list = new SmsCentersList();
    list.load(Example.resource("smscenters.xml"), Example.resource("subjects.xml"));

    // novosibirsk has no centre of its own: it is served by the centre of siberia, which names it
    assertEquals("+79130000001", list.getSmsCenterByAddress("+79131234567").getAddress());
    // This address matches no subject mask, so the lookup returns null rather than throwing.
    assertNull(list.getSmsCenterByAddress("+79991234567"));
  }

  @Test
  public void centreOfUnknownSubjectFailsLoad() throws Exception {
    final File centres = folder.newFile();
    // Its one param, mars, names a subject that subjects.xml does not define.
    Files.writeString(centres.toPath(), "<config><section name='subjects'><param name='mars'>+1</param></section></config>");
    assertThrows(SmsCentersListException.class, () -> new SmsCentersList().load(centres.getPath(), Example.resource("subjects.xml")));
  }
}
