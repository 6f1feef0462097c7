/*
 * Checks SmscSubjectsList lookups on the classpath subjects.xml, and its load failures on small
 * files written to a temporary folder. In those files a subject_def names other subjects through
 * subject children. The failures cover a reference to an undefined subject, two subjects that name
 * each other, and a path with no file.
 */
package ru.galrania.smsc.utils.subjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ru.galrania.smsc.utils.Example;

public class SmscSubjectsListTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void looksUpSubjectByAddress() throws Exception {
    final SmscSubjectsList list = new SmscSubjectsList();
    list.load(Example.resource("subjects.xml"));

    assertEquals("novosibirsk", list.getSubjectByAddress("+79131234567").getId());
    // a literal digit wins over '?' where both masks match
    assertEquals("akademgorodok", list.getSubjectByAddress("+79133234567").getId());
    assertNull(list.getSubjectByAddress("+79991234567"));
    // Compared as a set, so the order of the returned masks does not matter.
    assertEquals(new HashSet<String>(Arrays.asList(".1.1.7923???????", ".1.1.7913???????", ".1.1.79133??????")),
        list.getMasksBySubject("siberia"));
    // Letters in the address throw IllegalArgumentException instead of giving null.
    assertThrows(IllegalArgumentException.class, () -> list.getSubjectByAddress("+7913abc"));
  }

  @Test
  public void loadRejectsUnknownSubjectsCirclesAndMissingFiles() throws Exception {
    // alpha names beta, which is not defined, so the message must name both.
    String message = loadFails("<subject_def id='alpha'><subject id='beta'/></subject_def>");
    assertTrue(message, message.contains("alpha") && message.contains("id=beta"));

    // alpha and beta name each other, so the message must report a circle through both.
    message = loadFails("<subject_def id='alpha'><subject id='beta'/></subject_def>"
        + "<subject_def id='beta'><subject id='alpha'/></subject_def>");
    assertTrue(message, message.contains("circle") && message.contains("alpha") && message.contains("beta"));

    // A missing file also fails with SmscSubjectsListException.
    assertThrows(SmscSubjectsListException.class, () -> new SmscSubjectsList().load(new File(folder.getRoot(), "none.xml").getPath()));
  }

  /**
   * Wraps the given subject_def elements in a routes root, writes them to a fresh temporary file
   * and returns the message of the exception that load has to throw.
   */
  private String loadFails(String subjects) throws Exception {
    final File file = folder.newFile();
    Files.writeString(file.toPath(), "<routes>" + subjects + "</routes>");
    return assertThrows(SmscSubjectsListException.class, () -> new SmscSubjectsList().load(file.getPath())).getMessage();
  }
}
