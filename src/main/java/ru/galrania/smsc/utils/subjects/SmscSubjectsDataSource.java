/*
 * Reads the subject definitions from an XML file with a SAX parser. Each subject_def element that
 * starts while no tag handler is current creates a subject with its id. That subject is added to
 * the result at once, and a SubjectDefTag handler is installed to fill it from the events that
 * follow. Other elements go to the default AbstractParser handling. Any failure, whether in
 * creating the parser, reading the file or handling an element, is wrapped in DataSourceException,
 * and no partial list is returned.
 */
package ru.galrania.smsc.utils.subjects;

import com.eyeline.utils.xml.reader.sax.AbstractParser;

import java.io.File;
import java.util.Collection;
import java.util.LinkedList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import ru.galrania.smsc.utils.DataSourceException;

class SmscSubjectsDataSource {

  private final String file;

  public SmscSubjectsDataSource(String file) {
    this.file = file;
  }

  /**
   * Each &lt;subject_def id=".."&gt; of the file is one subject, with its &lt;mask value=".."/&gt; and
   * &lt;subject id=".."/&gt; children; elements around them are skipped.
   */
  public Collection<SmscSubject> getSubjects() throws DataSourceException {
    final Collection<SmscSubject> subjects = new LinkedList<SmscSubject>();
    try {
      SAXParserFactory.newInstance().newSAXParser().parse(new File(file), new AbstractParser() {
        public void startElement(String uri, String local, String qName, Attributes attrs) throws SAXException {
          // A subject_def is only taken as a new subject when no handler is active. A subject_def
          // that arrives while another tag is being handled goes to that handler instead.
          if (currentTag == null && qName.equals(SubjectDefTag.QNAME)) {
            // A missing id attribute gives null here, so the subject is created with a null id.
            final SmscSubject subject = new SmscSubject(attrs.getValue("id"));
            // The subject is added before its children are read, so the list keeps file order and
            // SubjectDefTag fills the same object in place.
            subjects.add(subject);
            currentTag = new SubjectDefTag(null, this, subject);
          } else {
            super.startElement(uri, local, qName, attrs);
          }
        }
      });
    } catch (Exception e) {
      throw new DataSourceException(e);
    }
    return subjects;
  }
}
