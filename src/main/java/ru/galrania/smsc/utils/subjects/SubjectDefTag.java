/*
 * SAX tag handler for a subject_def element that copies each child mask value and subject id into
 * the SmscSubject it was given.
 */
package ru.galrania.smsc.utils.subjects;

import com.eyeline.utils.xml.reader.sax.Parser;
import com.eyeline.utils.xml.reader.sax.Tag;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class SubjectDefTag extends Tag {

  public static final String QNAME = "subject_def";

  private static final String MASK_QNAME = "mask";

  private static final String SUBJECT_QNAME = "subject";

  private final SmscSubject subject ;

  public SubjectDefTag(Tag parent, Parser parser, SmscSubject subj) {
    super(parent, parser);
    subject = subj;
  }

  public void startElement(final String uri, final String local, final String qName, final Attributes attrs) throws SAXException {
    // Matching uses the qualified name, so a namespace-prefixed mask or subject element would not
    // match.
    if (qName.equals(SubjectDefTag.MASK_QNAME)) {
      // A missing value attribute adds null, since Attributes.getValue returns null when absent.
      subject.addMask(attrs.getValue("value"));
    } else if (qName.equals(SubjectDefTag.SUBJECT_QNAME)) {
      subject.addSubject(attrs.getValue("id"));
    }
    setUnknownTag();
  }
}
