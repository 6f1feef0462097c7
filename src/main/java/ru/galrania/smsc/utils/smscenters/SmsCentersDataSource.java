/*
 * Loads an XML config file and turns each param of its subjects section into an SmsCenter,
 * returned wrapped in SmsCenters.
 */
package ru.galrania.smsc.utils.smscenters;

import com.eyeline.utils.config.xml.XmlConfig;
import com.eyeline.utils.config.xml.XmlConfigParam;
import com.eyeline.utils.config.xml.XmlConfigSection;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collection;
import java.util.LinkedList;

import ru.galrania.smsc.utils.DataSourceException;

class SmsCentersDataSource {

  private final String file;

  public SmsCentersDataSource(String file) {
    if (file == null || file.length() == 0)
      throw new IllegalArgumentException("sms centers file is empty");
    this.file = file;
  }

  /**
   * Opens the file anew on each call and closes it on every path.
   */
  public SmsCenters getSmsCenters() throws DataSourceException {

    final XmlConfig cfg = new XmlConfig();
    InputStream is = null;
    final Collection<SmsCenter> smsCenters = new LinkedList<SmsCenter>();
    try {
      is = new FileInputStream(file);
      cfg.load(is);

      final XmlConfigSection subjectsSect = cfg.getSection("subjects");
      // A file without a subjects section yields an empty SmsCenters rather than an error.
      if (subjectsSect != null) {
        for (XmlConfigParam smsCenterParam : subjectsSect.params())
          smsCenters.add(new SmsCenter(smsCenterParam.getString(), smsCenterParam.getName()));
      }

      return new SmsCenters(smsCenters); 

    } catch (Throwable e) {
      throw new DataSourceException(e);
    } finally {
      // Close errors are swallowed so they cannot mask the result or the original exception.
      try {
        if (is != null) is.close();
      } catch (Throwable e) {/*ignore*/}
    }
  }
}
